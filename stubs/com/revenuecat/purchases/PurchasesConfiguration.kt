// Stand-in for RevenueCat's PurchasesConfiguration: holds the context and the SDK key given to Purchases.configure.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}
