// Stands in for RevenueCat's PurchasesError: why a store request failed.
package com.revenuecat.purchases

class PurchasesError(val message: String)
