package userprofile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * visibility is "PUBLIC" for a public profile's reviews, "PRIVATE" (the default) for one's own.
 */
data class UserReviewsFragmentArgs(val visibility: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserReviewsFragmentArgs {
            bundle.classLoader = UserReviewsFragmentArgs::class.java.classLoader
            // A missing or null visibility throws IllegalArgumentException; nothing here supplies
            // a value in its place.
            val visibility = bundle.getString("visibility")
                ?: throw IllegalArgumentException("Required argument \"visibility\" is missing or null")
            return UserReviewsFragmentArgs(visibility)
        }
    }
}
