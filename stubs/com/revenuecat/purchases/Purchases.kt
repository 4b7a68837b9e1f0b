// Stand-in for RevenueCat's Purchases (billing service): configured once, answers as a store with nothing bought.
package com.revenuecat.purchases

class Purchases private constructor(val configuration: PurchasesConfiguration) {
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
