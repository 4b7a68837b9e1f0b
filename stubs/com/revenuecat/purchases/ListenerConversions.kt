// Stands in for RevenueCat's Kotlin listener helpers: getCustomerInfoWith over getCustomerInfo.
package com.revenuecat.purchases

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit
) = getCustomerInfo(onError, onSuccess)
