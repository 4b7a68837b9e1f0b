/*
 * Holds the guide that the edit-route screen requires and rebuilds it from a navigation Bundle.
 */
package app.routes

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.model.Guide
import java.io.Serializable
import kotlin.jvm.JvmStatic
import androidx.navigation.NavArgs

data class EditRouteFragmentArgs(val guide: Guide) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditRouteFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal the app's Guide class,
            // which the bundle's default loader may not find.
            bundle.classLoader = EditRouteFragmentArgs::class.java.classLoader
            // The checks fail in order: a missing key, then a Guide type that is neither
            // Parcelable nor Serializable, then a stored null, and each one throws instead of
            // returning args.
            if (!bundle.containsKey("guide")) {
                throw IllegalArgumentException("Required argument \"guide\" is missing and does not have an android:defaultValue")
            } else if (
                !Parcelable::class.java.isAssignableFrom(Guide::class.java) &&
                !Serializable::class.java.isAssignableFrom(Guide::class.java)
            ) {
                throw UnsupportedOperationException(Guide::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val guide = bundle["guide"] as Guide?
                if (guide == null) {
                    throw IllegalArgumentException("Argument \"guide\" is marked as non-null but was passed a null value.")
                }
                return EditRouteFragmentArgs(guide)
            }
        }
    }
}
