/*
 * Rebuilds the home screen's three string navigation arguments from a Bundle. An absent key falls
 * back to the literal "none". A key that is present but holds null is rejected with
 * IllegalArgumentException. Callers therefore always get non-null fields and can compare against
 * "none" to tell that no value was given.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class HomeFragmentArgs(
    val placeId: String,
    val userId: String,
    val source: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The class loader is set before anything is read, so values are unparceled with this
            // class's loader.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val __placeId : String?
            if (bundle.containsKey("placeId")) {
                __placeId = bundle.getString("placeId")
                if (__placeId == null) {
                    throw IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __placeId = "none"
            }
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __userId = "none"
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                __source = "none"
            }
            return HomeFragmentArgs(__placeId, __userId, __source)
        }
    }
}
