/*
 * Inflates the public user profile layout and collects its views into one object. These are the
 * loading, data and error containers that stand for the screen's states, the user's name, photo,
 * about text and counts, the action buttons, and the two layouts for added places and reviews.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melvozo.campernight.R

/**
 * View binding of the public profile screen's layout.
 */
class ProfileBinding(
    val root: FrameLayout,
    val profileUserProfileLoading: View,
    val profileUserProfileData: View,
    val profileUserProfileError: View,
    val profileUserName: TextView,
    val profileUserPhoto: ImageView,
    val profileUserAbout: TextView,
    val profileUserPlacesCount: TextView,
    val profileUserReviewsCount: TextView,
    val profileVehicleButton: Button,
    val profileInstagramButton: Button,
    val profileShareButton: Button,
    val profileBackButton: View,
    val profilePlacesAddedLayout: View,
    val profileReviewsAddedLayout: View,
    val profileRetryButton: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileBinding {
            // The layout's root must be a FrameLayout, or this cast throws.
            val root = inflater.inflate(R.layout.fragment_public_user_profile, parent, attachToParent) as FrameLayout
            // The property names use camel case with a profile prefix, while the view ids use
            // snake case (profile_user_name, profile_places_added). This call is where the two are
            // matched, so a renamed id must be changed here. The three state containers and the
            // back button are typed only as View.
            return ProfileBinding(
                root,
                root.findViewById(R.id.profile_loading),
                root.findViewById(R.id.profile_data),
                root.findViewById(R.id.profile_error),
                root.findViewById(R.id.profile_user_name),
                root.findViewById(R.id.profile_user_photo),
                root.findViewById(R.id.profile_user_about),
                root.findViewById(R.id.profile_places_count),
                root.findViewById(R.id.profile_reviews_count),
                root.findViewById(R.id.profile_vehicle_button),
                root.findViewById(R.id.profile_instagram_button),
                root.findViewById(R.id.profile_share_button),
                root.findViewById(R.id.profile_back_button),
                root.findViewById(R.id.profile_places_added),
                root.findViewById(R.id.profile_reviews_added),
                root.findViewById(R.id.profile_retry_button),
            )
        }
    }
}
