// Stands in for RevenueCat's Kotlin listener helpers: getCustomerInfoWith over getCustomerInfo, logInWith over logIn,
// getOfferingsWith, purchaseWith and restorePurchasesWith over getOfferings, purchase and restorePurchases.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit,
    onSuccess: (CustomerInfo) -> Unit
) = getCustomerInfo(onError, onSuccess)

fun Purchases.logInWith(
    appUserID: String,
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo, Boolean) -> Unit
) = logIn(appUserID, onError, onSuccess)

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) = getOfferings(onError, onSuccess)

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit
) = purchase(purchaseParams, onError, onSuccess)

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = restorePurchases(onError, onSuccess)
