/*
 * Handles a completed package purchase by briefly publishing the customer info through the view
 * model's purchase state. It then logs which package was bought, from which source and whether
 * this was the first-time paywall.
 */
package app.paywall

import analytics.Analytics
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseSuccessHandler(
    @JvmField val viewModel: PaywallViewModel,
    @JvmField val purchasePackage: Package
) : Function2<StoreTransaction?, CustomerInfo, Unit> {

    override fun invoke(transaction: StoreTransaction?, customerInfo: CustomerInfo) {
        val purchaseState = viewModel.purchaseState
        
        purchaseState.value = LoadableModel.Some(customerInfo)
        // The state is set back to None right after the success value, so it acts as a one-off
        // signal rather than lasting state.
        purchaseState.value = LoadableModel.None

        Analytics.logEvent("subscription_purchased", mapOf(
            "subscription" to purchasePackage.identifier,
            "source" to viewModel.source,
            "firstTimePaywall" to viewModel.firstTimePaywall
        ))
    }

}
