/*
 * Reads the required userType string from a navigation Bundle into an immutable args object.
 * fromBundle rejects both a missing key and a null value with IllegalArgumentException.
 */
package app.ui.places

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPlacesFragmentArgs(val userType: String) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyPlacesFragmentArgs {
      // The class loader is set before any read, so parcelled values in the bundle can be
      // unpacked.
      bundle.setClassLoader(MyPlacesFragmentArgs::class.java.getClassLoader())
      if (bundle.containsKey("userType") == false) {
                    throw IllegalArgumentException("Required argument \"userType\" is missing and does not have an android:defaultValue")
              }
      // getString returns null for an absent key and for a stored null alike. The containsKey
      // check above tells the two cases apart.
      val userTypeValue = bundle.getString("userType")
      if (userTypeValue == null) {
                        throw IllegalArgumentException("Argument \"userType\" is marked as non-null but was passed a null value.")
                    }
      val userType = userTypeValue
      return MyPlacesFragmentArgs(userType)
    }
  }
}
