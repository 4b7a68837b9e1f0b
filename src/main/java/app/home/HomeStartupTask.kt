/*
 * Runs deferred startup work for the home fragment. Action 0 schedules HomeFragmentHandler action
 * 13 for when the fragment is visible. Any other action reads a saved place-to-review from shared
 * preferences and navigates either to the add-review screen or to the paywall. Both branches clear
 * isStartupPending before navigating, so each pending startup leads to at most one of these
 * screens.
 */
package app.home

import android.content.Context
import com.google.gson.Gson
import app.navigation.NavigationHelper
import com.melvozo.campernight.common.PlaceReviewModel
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.place_details.review.AddReviewMode

/**
 * Startup work for the home screen; action 0 defers to HomeFragmentHandler 13, and any other value
 * checks for a pending review or paywall.
 */
class HomeStartupTask(
    private val fragment: HomeFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> NavigationHelper.runWhenVisible(fragment, HomeFragmentHandler(fragment, 13))
            else -> {
                val preferences = fragment.context?.getSharedPreferences(
                    "PlaceReviewPreferences",
                    Context.MODE_PRIVATE
                )
                // If the fragment has no context or nothing is saved, json is null, Gson returns
                // null for it and model stays null.
                val json = preferences?.getString("PlaceToReview", null)
                // Malformed saved JSON throws and is turned into null, so a bad entry just skips
                // the review prompt.
                val model = try {
                    Gson().fromJson(json, PlaceReviewModel::class.java)
                } catch (exception: Exception) {
                    null
                }
                val mapViewModel = fragment.mapViewModel
                val accountViewModel = fragment.accountViewModel
                // The review prompt takes priority over the paywall, and it needs a parsed model,
                // the askForReview flag and a signed-in user.
                if (model != null && mapViewModel.askForReview && accountViewModel.userLiveData.value != null) {
                    mapViewModel.isStartupPending = false
                    mapViewModel.askForReview = false
                    NavigationHelper.navigate(
                        fragment, HomeFragmentDirections.actionHomeFragmentToAddReview(
                            placeId = model.placeId,
                            placeTitle = model.title,
                            placeImageUrl = model.imageURL,
                            mode = AddReviewMode.ADD
                        )
                    )
                    // The saved entry is removed after navigating, so the same place is not
                    // offered for review again.
                    fragment.context?.getSharedPreferences(
                        "PlaceReviewPreferences",
                        Context.MODE_PRIVATE
                    )?.edit()?.remove("PlaceToReview")?.apply()
                } else if (!accountViewModel.hasPlus() && mapViewModel.isStartupPending) {
                    mapViewModel.isStartupPending = false
                    val args = fragment.placeArgs
                    // A source of "none" means no source was passed in, so "appStart" is sent to
                    // the paywall instead.
                    if (args.source != "none") {
                        NavigationHelper.navigate(
                            fragment,
                            HomeFragmentDirections.actionHomeFragmentToPayWall(args.source)
                        )
                    } else {
                        NavigationHelper.navigate(
                            fragment,
                            HomeFragmentDirections.actionHomeFragmentToPayWall("appStart")
                        )
                    }
                }
            }
        }
    }
}
