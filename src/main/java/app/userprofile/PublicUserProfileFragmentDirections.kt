package app.userprofile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation from a public profile to the places it added.
 */
object PublicUserProfileFragmentDirections {
    /**
     * Each call builds a new object, and its arguments Bundle is rebuilt on every read.
     */
    fun actionPublicProfileToPlacesAdded(): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_public_profile_to_places_added
        override val arguments: Bundle get() = Bundle().apply { putString("userType", "PUBLIC") }
    }
}
