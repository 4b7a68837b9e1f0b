/*
 * Runs the taps on the public profile screen. The case index, fixed when the listener is built,
 * picks one of these actions: open the vehicle dialog, open Instagram, share the deep link, go
 * back, navigate to added places or to reviews, or reload the profile. Most cases read the current
 * user from the fragment's view model, so they need the profile to have loaded first.
 */
package app.userprofile

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.User
import com.melvozo.campernight.user_profile.PublicUserProfileFragment
import links.ExternalLinks
import app.navigation.NavigationHelper

/** Click handlers of the public profile screen, selected by [caseIndex]. */
class PublicUserProfileClickListener(
    val fragment: PublicUserProfileFragment,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // The !! throws if the user LiveData has no value yet, for example on a tap before
                // the profile has loaded.
                val user: User = fragment.viewModel.user.value!!
                val vehicleInfoDialogFragment = VehicleInfoDialogFragment()
                val bundle = Bundle()
                // VehicleInfoDialogFragment reads this same "user" key in onViewCreated.
                bundle.putParcelable("user", user)
                vehicleInfoDialogFragment.arguments = bundle
                vehicleInfoDialogFragment.show(fragment.parentFragmentManager, vehicleInfoDialogFragment.tag)
            }
            1 -> {
                val fragmentContext: Context = fragment.requireContext()
                val user = fragment.viewModel.user.value
                val instagram = user?.instagram
                ExternalLinks.openInstagram(fragmentContext, instagram!!)
            }
            2 -> {
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.type = "text/plain"
                val user = fragment.viewModel.user.value
                intent.putExtra("android.intent.extra.TEXT", user?.getDeeplinkURL())
                fragment.startActivity(Intent.createChooser(intent, null))
                Analytics.logEvent("share", emptyMap())
            }
            3 -> {
                fragment.findNavController().navigateUp()
            }
            4 -> {
                NavigationHelper.navigate(fragment, PublicUserProfileFragmentDirections.actionPublicProfileToPlacesAdded())
            }
            5 -> {
                NavigationHelper.navigate(fragment, PublicUserReviewsDestination())
            }
            else -> {
                // Any index above 5 reloads the profile using the userId from the fragment's
                // arguments.
                fragment.viewModel.loadUserProfile(fragment.args.userId)
            }
        }
    }
}
