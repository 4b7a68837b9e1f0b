/*
 * Observer for the purchase state: Loading shows progress and Error shows a long toast. Some
 * stores the returned CustomerInfo in the account view model and opens the success screen with the
 * same source, and None clears loading.
 */
package app.paywall

import android.widget.Toast
import app.userprofile.AccountViewModel
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.paywall.PayWallFragment
import com.revenuecat.purchases.CustomerInfo
import app.navigation.NavigationHelper

class PayWallStateObserver(private val fragment: PayWallFragment) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    val state = value as LoadableModel<*>?
    if (state == LoadableModel.Loading) {
      PayWallFragment.setLoading(fragment, true)
    } else {
      // Error does not change loading here; only Some and None clear it.
      if (state is LoadableModel.Error) {
        val message = fragment.getString(state.messageResourceId)
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
      } else if (state is LoadableModel.Some) {
        PayWallFragment.setLoading(fragment, false)
        val accountViewModel = fragment.accountViewModel.value
        // The model is cast to CustomerInfo, so any other payload in Some throws
        // ClassCastException.
        accountViewModel.updateSubscription(state.model as CustomerInfo)
        NavigationHelper.navigate(fragment, ActionPayWallFragmentToPayWallSuccessFragment(fragment.navArgs.value.source))
      } else if (state == LoadableModel.None) {
        PayWallFragment.setLoading(fragment, false)
      }
    }
  }

}
