// Stand-in for RevenueCat's Purchases (billing service): configured once, answers as a store with nothing bought.
// It lists the offerings it is given; a purchase opens the store's purchase sheet, which only a test
// answers (completePurchase grants the entitlement it names, cancelPurchase backs out): nothing else grants one.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** What the store answers about this customer: nothing bought unless a test grants it. */
    var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))

    /**
     * This stub always succeeds, while RevenueCat calls onError when the request fails.
     */
    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(customerInfo)
    }

    /** The customer purchases are kept under: anonymous until logIn. */
    var appUserID: String? = null
        private set

    /** Customer attributes sent along with the customer (email, display name). */
    val attributes = mutableMapOf<String, String?>()

    fun logIn(appUserID: String, onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo, Boolean) -> Unit) {
        val created = this.appUserID != appUserID
        this.appUserID = appUserID
        onSuccess(customerInfo, created)
    }

    /** The offerings the store lists (set up in the billing dashboard; none unless a test lists some). */
    var offerings = Offerings(null, emptyMap())

    fun getOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        onSuccess(offerings)
    }

    /** A purchase waiting on the store's purchase sheet. */
    class PendingPurchase(
        val params: PurchaseParams,
        val onError: (PurchasesError, Boolean) -> Unit,
        val onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    )

    var pendingPurchase: PendingPurchase? = null
        private set

    fun purchase(
        params: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
    ) {
        pendingPurchase?.onError?.invoke(PurchasesError("Another purchase is in progress"), false)
        pendingPurchase = PendingPurchase(params, onError, onSuccess)
    }

    /** The person pays on the store's sheet (a test's call): the package's entitlement becomes active. */
    fun completePurchase(entitlement: String) {
        val purchase = pendingPurchase ?: throw IllegalStateException("No purchase in progress")
        pendingPurchase = null
        customerInfo = CustomerInfo(customerInfo.entitlements.with(EntitlementInfo(entitlement, true)))
        val productId = purchase.params.packageToPurchase.product.id
        purchase.onSuccess(StoreTransaction("GPA.${System.nanoTime()}", listOf(productId), System.currentTimeMillis()), customerInfo)
    }

    /** The person backs out of the store's sheet (a test's call). */
    fun cancelPurchase() {
        val purchase = pendingPurchase ?: throw IllegalStateException("No purchase in progress")
        pendingPurchase = null
        purchase.onError(PurchasesError("Purchase was cancelled"), true)
    }

    /** What the store holds for this customer: only what was bought through completePurchase. */
    fun restorePurchases(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(customerInfo)
    }

    fun setEmail(email: String?) {
        attributes["\$email"] = email
    }

    fun setDisplayName(displayName: String?) {
        attributes["\$displayName"] = displayName
    }

    /** Nothing was bought in a store on this host, so there is nothing to send. */
    fun syncPurchases() {
    }

    /**
     * This stub clears even an anonymous customer, while RevenueCat reports an error when an
     * anonymous customer logs out.
     */
    fun logOut() {
        appUserID = null
        attributes.clear()
        customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure was not called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}
