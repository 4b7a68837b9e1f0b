package addplace

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the add place location screen: the map centre it opens on.
 */
data class AddPlaceLocationArgs(val latitude: Float, val longitude: Float) : NavArgs {
    /**
     * The keys match those HomeFragmentDirections writes. A missing key reads as 0f, with no
     * error.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddPlaceLocationArgs(bundle.getFloat("latitude"), bundle.getFloat("longitude"))
    }
}
