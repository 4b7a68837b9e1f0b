/*
 * Holds the userId argument of the public profile screen and rebuilds it from a navigation Bundle.
 * It fails fast when the argument is absent or null, and its equality, hashing and text depend on
 * userId alone.
 */
package app.userprofile

import android.os.Bundle
import androidx.navigation.NavArgs

class PublicUserProfileFragmentArgs(val userId: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PublicUserProfileFragmentArgs) {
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
        return "PublicUserProfileFragmentArgs(userId=" + userId + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PublicUserProfileFragmentArgs {
            bundle.classLoader = PublicUserProfileFragmentArgs::class.java.classLoader
            // A missing key and a null value throw separate IllegalArgumentExceptions, so the
            // message tells the two cases apart.
            if (bundle.containsKey("userId")) {
                val string = bundle.getString("userId")
                if (string != null) {
                    return PublicUserProfileFragmentArgs(string)
                }
                throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
            }
            throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
        }
    }
}
