/*
 * Reads the report screen's navigation arguments from a Bundle and requires a non-null placeId
 * string.
 */
package app.placedetails.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReportErrorArgs(val placeId: String) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReportErrorArgs {
      // Sets the class loader before any read so the bundle can unparcel its values.
      bundle.setClassLoader(ReportErrorArgs::class.java.classLoader)
      if (bundle.containsKey("placeId")) {
        val placeId: String? = bundle.getString("placeId")
        // A key that is present but holds null fails here, with a different message from the
        // missing-key case below.
        if (placeId == null) {
          throw IllegalArgumentException(
            "Argument \"placeId\" is marked as non-null but was passed a null value."
          )
        } else {
          return ReportErrorArgs(placeId)
        }
      } else {
        throw IllegalArgumentException(
          "Required argument \"placeId\" is missing and does not have an android:defaultValue"
        )
      }
    }
  }
}
