package app.paywall

import analytics.Analytics
import android.view.View
import app.userprofile.AccountViewModel
import com.bumptech.glide.c_2
import com.melvozo.campernight.model.User
import com.melvozo.campernight.paywall.PayWallSuccessFragment
import params.AddPlaceAnalyticsParams
import support.AppVersion
import support.SupportUrls

/**
 * One listener for the success screen buttons; what picks back, manage subscriptions, contact
 * support, or write a review.
 */
class PayWallSuccessClickListener(
  private val fragment: PayWallSuccessFragment, private val what: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    var url: String
    when (what) {
      0 -> {
        c_2.i(fragment).m()
      }
      1 -> {
        Analytics.logEvent(
          "paywall_success.manage_subscriptions.click", AddPlaceAnalyticsParams
        )
        fragment.openUrl("https://play.google.com/store/account/subscriptions?&package=com.melvozo.campernight")
      }
      2 -> {
        Analytics.logEvent(
          "paywall_success.contact_support.click", AddPlaceAnalyticsParams
        )
        // params2 is read but not passed on.
        val params2 = AppVersion.version
        val context = fragment.requireContext()
        val atomic = fragment.successViewModel.value as AccountViewModel
        // The user may be null, so the support URL gets a null id when nobody is signed in.
        val user = atomic.userLiveData.d() as User?
        url = SupportUrls.contactSupportUrl(context, user?.id)
        fragment.openUrl(url)
      }
      else -> {
        Analytics.logEvent(
          "paywall_success.write_review.click", AddPlaceAnalyticsParams
        )
        fragment.openUrl("https://play.google.com/store/apps/details?id=com.melvozo.campernight")
      }
    }
  }

}
