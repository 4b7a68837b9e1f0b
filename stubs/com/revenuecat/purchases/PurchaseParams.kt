// Stands in for RevenueCat's PurchaseParams: what purchaseWith buys, from which activity.
package com.revenuecat.purchases

import android.app.Activity

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}
