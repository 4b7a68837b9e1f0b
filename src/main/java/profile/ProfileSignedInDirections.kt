/*
 * Builds the NavDirections that the signed-in profile screen navigates with. An instance targets
 * the Plus member action with no arguments. The companion's factories return fixed actions, and
 * only the my-reviews one carries an argument: the user under the key "user".
 */
package profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User

/**
 * Navigation from the profile screen: to the Plus screen for a member (this object itself), and the
 * signed-in panel's actions.
 */
class ProfileSignedInDirections : NavDirections {
    override val actionId: Int = R.id.action_profile_to_plus_member
    /**
     * The getter builds a new empty Bundle on each read.
     */
    override val arguments: Bundle get() = Bundle()

    companion object {
        fun actionProfileSignedToEditUserProfile(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_edit_profile)

        // Leads to the paywall action.
        fun actionProfileSignedInToDetailsExternal(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_paywall)

        fun actionProfileSignedInToAddedPlaces(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_added_places)

        fun actionProfileSignedInToAboutUs(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_to_about)

        // ActionOnlyNavDirections carries no arguments, so an anonymous NavDirections holds the
        // user.
        fun actionProfileSignedInToMyReviews(user: User): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_profile_to_my_reviews
            // Each read puts the captured user into a new Bundle.
            override val arguments: Bundle get() = Bundle().apply { putParcelable("user", user) }
        }
    }
}
