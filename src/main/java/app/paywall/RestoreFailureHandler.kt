/*
 * Handles a failed restore of purchases. It briefly sets the purchase state to an error, returns
 * it to None and logs the failure with the paywall source and first-time flag.
 */
package app.paywall

import analytics.Analytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.PurchasesError

class RestoreFailureHandler(
    @JvmField val viewModel: PaywallViewModel
) : Function1<PurchasesError, Unit> {

    override fun invoke(error: PurchasesError) {
        val purchaseState = viewModel.purchaseState
        // The error message resource is the same one the purchase failure path uses.
        purchaseState.value = LoadableModel.Error(R.string.purchase_error)
        purchaseState.value = LoadableModel.None
        Analytics.logEvent("restore_purchases_failed", mapOf(
            "source" to viewModel.source,
            "firstTimePaywall" to viewModel.firstTimePaywall
        ))
    }

}
