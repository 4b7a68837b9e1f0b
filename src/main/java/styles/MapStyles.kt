package styles

import android.content.Context
import com.google.android.gms.maps.model.MapStyleOptions
import com.melvozo.campernight.R

/**
 * The map style used at night, read from res/raw.
 */
object MapStyles {
    /**
     * Each call reads and parses the raw resource again, so a caller that needs it often can keep
     * the result.
     */
    fun loadMapStyle(context: Context): MapStyleOptions =
        MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_night)
}
