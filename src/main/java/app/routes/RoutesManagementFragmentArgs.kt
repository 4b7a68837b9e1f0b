/*
 * Reads the routes management screen's required placeId string from a navigation Bundle.
 * fromBundle throws IllegalArgumentException when the key is missing or holds null, so a built
 * instance always carries a non-null place id, which RoutesManagementHandler uses to toggle route
 * steps.
 */
package app.routes

import android.os.Bundle
import androidx.navigation.NavArgs

data class RoutesManagementFragmentArgs(
  val placeId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoutesManagementFragmentArgs {
      bundle.classLoader = RoutesManagementFragmentArgs::class.java.classLoader
      val __placeId : String?
      if (bundle.containsKey("placeId")) {
        __placeId = bundle.getString("placeId")
        if (__placeId == null) {
          throw IllegalArgumentException("Argument \"placeId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue")
      }
      return RoutesManagementFragmentArgs(__placeId)
    }
  }
}
