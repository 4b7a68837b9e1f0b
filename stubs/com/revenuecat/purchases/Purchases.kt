// Stand-in for RevenueCat's Purchases (billing service): configured once, answers as a store with nothing bought.
package com.revenuecat.purchases

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** What the store answers about this customer: nothing bought unless a test grants it. */
    var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))

    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(customerInfo)
    }

    fun logOut() {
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
