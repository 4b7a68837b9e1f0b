// Stand-in for RevenueCat's Purchases (billing service): configured once, answers as a store with nothing bought.
package com.revenuecat.purchases

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** What the store answers about this customer: nothing bought unless a test grants it. */
    var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))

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

    fun setEmail(email: String?) {
        attributes["\$email"] = email
    }

    fun setDisplayName(displayName: String?) {
        attributes["\$displayName"] = displayName
    }

    /** Nothing was bought in a store on this host, so there is nothing to send. */
    fun syncPurchases() {
    }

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
