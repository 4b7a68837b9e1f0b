/*
 * Handles a failed or cancelled purchase of one package by updating the view model's purchase
 * state. A cancellation only resets the state and logs an analytics event with the package, source
 * and first-time flag. Any other error is recorded in Crashlytics and briefly signalled as an
 * error.
 */
package app.paywall

import analytics.Analytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Package
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PurchaseFailureHandler(
    @JvmField val viewModel: PaywallViewModel,
    @JvmField val purchasePackage: Package
) : Function2<PurchasesError, Boolean, Unit> {

    override fun invoke(
        error: PurchasesError,
        userCancelled: Boolean
    ) {
        val purchaseState = viewModel.purchaseState
        // A cancellation is not treated as an error: nothing goes to Crashlytics and no error
        // message is set.
        if (userCancelled) {
            purchaseState.value = LoadableModel.None

            Analytics.logEvent("user_cancelled_purchase", mapOf(
                "subscription" to purchasePackage.identifier,
                "source" to viewModel.source,
                "firstTimePaywall" to viewModel.firstTimePaywall
            ))
        } else {
            // The error is wrapped in a plain Exception built from its text, so Crashlytics gets a
            // message but no original error type.
            FirebaseCrashlytics.getInstance().recordException(Exception(error.toString()))
            purchaseState.value = LoadableModel.Error(R.string.purchase_error)
            // The Error value is replaced at once, so it exists only as a transient value and the
            // state rests at None.
            purchaseState.value = LoadableModel.None
        }
    }

}
