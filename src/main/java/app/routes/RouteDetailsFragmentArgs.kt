/*
 * Rebuilds the route details screen's single required Guide argument from a navigation Bundle.
 * fromBundle reads the "guide" key and throws IllegalArgumentException when the key is absent or
 * maps to null, so a returned object always holds a non-null Guide.
 */
package app.routes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melvozo.campernight.model.Guide
import java.io.Serializable

data class RouteDetailsFragmentArgs(
  val guide: Guide
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RouteDetailsFragmentArgs {
      // Set before any read so that a Parcelable Guide can be unmarshalled with this app's class
      // loader.
      bundle.classLoader = RouteDetailsFragmentArgs::class.java.classLoader
      val __guide : Guide?
      if (bundle.containsKey("guide")) {
        if (Parcelable::class.java.isAssignableFrom(Guide::class.java) ||
            Serializable::class.java.isAssignableFrom(Guide::class.java)) {
          __guide = bundle.get("guide") as Guide?
        } else {
          throw UnsupportedOperationException(Guide::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__guide == null) {
          throw IllegalArgumentException("Argument \"guide\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"guide\" is missing and does not have an android:defaultValue")
      }
      return RouteDetailsFragmentArgs(__guide)
    }
  }
}
