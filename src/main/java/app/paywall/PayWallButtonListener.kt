/*
 * Click handling for the paywall screen's buttons: navigating up, buying the selected package, or
 * restoring purchases. Both store flows set the view model's purchaseState to Loading and log an
 * analytics event with the view model's source and firstTimePaywall values. They then hand
 * RevenueCat's shared Purchases instance a failure handler and a success handler, each built
 * around the view model.
 */
package app.paywall

import analytics.Analytics
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.paywall.PayWallFragment
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

/**
 * One listener class serves several buttons; what picks the action: 0 goes back, 1 buys the
 * selected package, anything else restores purchases.
 */
class PayWallButtonListener(
  private val fragment: PayWallFragment, private val what: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (what) {
      0 -> {
        fragment.findNavController().navigateUp()
      }
      1 -> {
        val selectedIndex = fragment.selectedIndex
        // Guards the index: a negative selection or a list not yet loaded makes the click do
        // nothing. For example, with 2 packages an index of 2 fails the size check and is skipped.
        if (fragment.packages.size > selectedIndex && selectedIndex >= 0) {
          val viewModel = fragment.viewModel()
          val purchase = fragment.packages[fragment.selectedIndex]
          val activity = fragment.requireActivity()
          // Loading is set before the store call starts, and the handlers receive the view model
          // so they can replace that state when the call finishes.
          viewModel.purchaseState.value = LoadableModel.Loading
          val storeProductId = purchase.identifier
          val purchaseAnalyticsParams = mapOf(
            "product" to storeProductId,
            "source" to viewModel.source,
            "firstTimePaywall" to viewModel.firstTimePaywall
          )
          Analytics.logEvent("purchase_started", purchaseAnalyticsParams)
          val params = PurchaseParams.Builder(activity, purchase).build()
          val purchases = Purchases.sharedInstance
          purchases.purchaseWith(params, PurchaseFailureHandler(viewModel, purchase), PurchaseSuccessHandler(viewModel, purchase))
        }
      }
      else -> {
        val viewModel = fragment.viewModel()
        viewModel.purchaseState.value = LoadableModel.Loading
        val analyticsParams = mapOf(
          "source" to viewModel.source,
          "firstTimePaywall" to viewModel.firstTimePaywall
        )
        Analytics.logEvent("restore_purchases_initiated", analyticsParams)
        val purchases = Purchases.sharedInstance
        purchases.restorePurchasesWith(RestoreFailureHandler(viewModel), RestoreSuccessHandler(viewModel))
      }
    }
  }

}
