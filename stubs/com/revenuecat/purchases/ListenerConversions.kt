// Stands in for RevenueCat's Kotlin listener helpers: getCustomerInfoWith over getCustomerInfo, logInWith over logIn.
package com.revenuecat.purchases

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit
) = getCustomerInfo(onError, onSuccess)

fun Purchases.logInWith(
    appUserID: String,
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo, Boolean) -> Unit
) = logIn(appUserID, onError, onSuccess)
