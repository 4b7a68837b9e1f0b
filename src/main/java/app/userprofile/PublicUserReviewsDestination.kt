package app.userprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation from a public profile to the reviews it added.
 */
class PublicUserReviewsDestination : NavDirections {
    override val actionId: Int = R.id.action_public_profile_to_reviews_added
    /**
     * This action's argument key is visibility, while the places action uses userType.
     */
    override val arguments: Bundle get() = Bundle().apply { putString("visibility", "PUBLIC") }
}
