package app.paywall

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.PurchasesError
import crash.CrashReporter

class PurchaseErrorHandler(private val viewModel: PaywallViewModel) : Function1<PurchasesError, Unit> {

  override fun invoke(error: PurchasesError) {
    // Error then None: observers first show the message, then leave the non-loading state.
    viewModel.state.j(LoadableModel.Error(R.string.error_generic))
    viewModel.state.j(LoadableModel.None)
    CrashReporter.getInstance().recordException(Exception(error.toString()))
  }

}
