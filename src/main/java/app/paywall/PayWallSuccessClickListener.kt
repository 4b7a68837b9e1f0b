/*
 * Click handling for the success screen's buttons, chosen by what: 0 navigates up, 1 opens the
 * store's subscription management page, 2 opens a support page, and any other value opens the
 * store listing for a review. Every choice except 0 logs an analytics event before opening its
 * link.
 */
package app.paywall

import analytics.Analytics
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.paywall.PayWallSuccessFragment
import support.SupportUrls

class PayWallSuccessClickListener(
  private val fragment: PayWallSuccessFragment, private val what: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    var url: String
    when (what) {
      0 -> {
        fragment.findNavController().navigateUp()
      }
      1 -> {
        Analytics.logEvent(
          "paywall_success.manage_subscriptions.click", emptyMap()
        )
        fragment.openUrl("https://play.google.com/store/account/subscriptions?&package=com.melvozo.campernight")
      }
      2 -> {
        Analytics.logEvent(
          "paywall_success.contact_support.click", emptyMap()
        )
        val context = fragment.requireContext()
        val accountViewModel = fragment.accountViewModel.value
        val user = accountViewModel.userLiveData.value
        // The support URL gets the signed-in user's id, or null when the account view model holds
        // no user.
        url = SupportUrls.build(context, user?.id)
        fragment.openUrl(url)
      }
      else -> {
        Analytics.logEvent(
          "paywall_success.write_review.click", emptyMap()
        )
        fragment.openUrl("https://play.google.com/store/apps/details?id=com.melvozo.campernight")
      }
    }
  }

}
