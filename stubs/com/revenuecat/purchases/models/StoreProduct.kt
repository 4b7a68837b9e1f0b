// Stands in for RevenueCat's StoreProduct (with Price, SubscriptionOptions, SubscriptionOption): a product as the store sells it.
package com.revenuecat.purchases.models

class StoreProduct(
    val id: String,
    val title: String,
    val description: String,
    val price: Price,
    val subscriptionOptions: SubscriptionOptions?,
)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

/** A subscription's ways to buy it; freeTrial is the one starting with a free phase. */
class SubscriptionOptions(val freeTrial: SubscriptionOption?)

class SubscriptionOption(val id: String)
