package app.mapfilter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * From the map filters to the paywall, for the Plus-only rating filter.
 */
class MapFilterToPayWallAction : NavDirections {
    override val actionId: Int get() = R.id.action_mapFilterFragment_to_payWallFragment

    override val arguments: Bundle get() = Bundle().apply {
        // Same "source" key the home map's paywall action uses, here fixed to map_filter.
        putString("source", "map_filter")
    }
}
