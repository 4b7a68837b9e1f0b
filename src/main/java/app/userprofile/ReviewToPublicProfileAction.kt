/*
 * Describes the navigation from the review screen to a public profile. It carries userId under the
 * "userId" key, which PublicUserProfileFragmentArgs.fromBundle requires.
 */
package app.userprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

class ReviewToPublicProfileAction(val userId: String) : NavDirections {

    override val actionId: Int
        get() = R.id.action_review_fragment_to_public_profile

    /**
     * A new Bundle is built on each read, so changing a returned Bundle does not affect the
     * action.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReviewToPublicProfileAction) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "ActionReviewFragmentToPublicProfile(userId=" + userId + ")"
    }
}
