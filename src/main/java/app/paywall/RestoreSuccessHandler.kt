/*
 * Handles a finished restore of purchases. Only when the plus entitlement is active does it
 * publish the customer info and log a success event. The purchase state always ends at None.
 */
package app.paywall

import analytics.Analytics
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.CustomerInfo

class RestoreSuccessHandler(
    @JvmField val viewModel: PaywallViewModel
) : Function1<CustomerInfo, Unit> {

    override fun invoke(customerInfo: CustomerInfo) {
        // A missing plus entitlement counts as inactive.
        val isActive = customerInfo.entitlements["plus"]?.isActive ?: false
        val purchaseState = viewModel.purchaseState
        
        if (isActive) {
            purchaseState.value = LoadableModel.Some(customerInfo)
            Analytics.logEvent("restore_purchases_succeeded", mapOf(
                "source" to viewModel.source,
                "firstTimePaywall" to viewModel.firstTimePaywall
            ))
        }
        // When the entitlement is not active, nothing but this reset happens: no analytics event
        // and no error.
        purchaseState.value = LoadableModel.None
    }

}
