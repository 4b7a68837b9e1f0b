/*
 * Failure callback for loading offerings: posts a generic error to the view model's packages, then
 * sets it to None, and records the error with Crashlytics.
 */
package app.paywall

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.PurchasesError
import com.google.firebase.crashlytics.FirebaseCrashlytics

class OfferingsErrorHandler(private val viewModel: PaywallViewModel) : Function1<PurchasesError, Unit> {

  override fun invoke(error: PurchasesError) {
    viewModel.packages.value = LoadableModel.Error(R.string.error_generic)
    viewModel.packages.value = LoadableModel.None
    FirebaseCrashlytics.getInstance().recordException(Exception(error.toString()))
  }

}
