/*
 * Holds the user id for the public profile navigation action. On each read, arguments wraps it in
 * a new Bundle under the key userId.
 */
package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import androidx.navigation.NavDirections

data class PublicProfileActionArgs(
    val userId: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_public_profile

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("userId", userId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToPublicProfile(userId=$userId)"
}
