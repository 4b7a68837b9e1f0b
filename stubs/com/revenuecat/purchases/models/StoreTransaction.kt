// Stands in for RevenueCat's StoreTransaction: the store's record of a completed purchase.
package com.revenuecat.purchases.models

class StoreTransaction(val orderId: String, val productIds: List<String>, val purchaseTime: Long)
