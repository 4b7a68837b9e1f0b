package app.ui.places

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * From My places to add place, opened on the given map centre.
 */
data class MapFocusDestination(val latitude: Float, val longitude: Float) : NavDirections {
    override val actionId: Int get() = R.id.addPlaceLocation

    /**
     * Built anew on every read. A Float keeps about seven significant digits, so 41.387917 is
     * stored as roughly 41.38792.
     */
    override val arguments: Bundle get() = Bundle().apply {
        putFloat("latitude", latitude)
        putFloat("longitude", longitude)
    }
}
