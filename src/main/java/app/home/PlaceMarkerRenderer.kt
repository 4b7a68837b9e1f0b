/*
 * Renders clustered Place markers on a Google map. Each marker's icon is chosen from the place
 * type, whether it is the selected place and whether it is reported. Icons are built once per
 * resource pair and then reused from a cache. onSelected moves the highlight by redrawing the
 * previously selected marker and the newly selected one.
 */
package app.home

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Place

class PlaceMarkerRenderer(
    private val context: Context?,
    map: GoogleMap,
    private val viewModel: PlaceDetailsViewModel,
    clusterManager: ClusterManager<Place>?
) : DefaultClusterRenderer<Place>(context, map, clusterManager) {

    /**
     * Keyed by "<markerResource>_<contentResource>"; entries are never removed, and each distinct
     * pair is stored at most once.
     */
    private val cachedIcons = mutableMapOf<String, BitmapDescriptor>()
    var selectedPlace: Place? = null

    /**
     * Every cluster gets the same color, whatever its size.
     */
    override fun getColor(clusterSize: Int): Int {
        return Color.parseColor("#239373")
    }

    override fun onBeforeClusterItemRendered(item: Place, options: MarkerOptions) {
        options.position(item.location.latlng)
        options.icon(getMarkerIcon(item))
    }

    /**
     * Re-applies the icon when an existing marker's item changes, so a new type or report flag
     * shows without recreating the marker.
     */
    override fun onClusterItemUpdated(item: Place, marker: Marker) {
        marker.setIcon(getMarkerIcon(item))
    }

    fun getMarkerIcon(place: Place): BitmapDescriptor {
        val type = place.type
        // A place counts as selected while it is the renderer's selected place (set by onSelected).
        val isSelected = place == selectedPlace
        val markerResource = type.getImageResource(isSelected)
        val contentResource = if (place.isReported) R.color.marker_reported
        else R.color.primary
        // Icons are cached per marker/content resource pair
        val iconKey = "${markerResource}_${contentResource}"
        // On a miss the bitmap is built and cached, so for example two unselected, unreported
        // places of the same type share one descriptor.
        return cachedIcons[iconKey] ?: run {
            BitmapDescriptorFactory.fromBitmap(
                IconFactory.bitmapFromResource(
                    markerResource,
                    contentResource,
                    context
                )
            ).also { cachedIcons[iconKey] = it }
        }
    }

    fun onSelected(place: Place?) {
        // selectedPlace is cleared before the previous marker is redrawn, so getMarkerIcon returns
        // its unselected icon.
        selectedPlace?.let { previous ->
            getMarker(previous)?.setIcon(getMarkerIcon(previous))
            selectedPlace = null
        }
        place?.let {
            // Set before redrawing so that the new marker gets the selected icon; if getMarker
            // finds no rendered marker, the place is only remembered.
            selectedPlace = it
            getMarker(it)?.setIcon(getMarkerIcon(it))
            selectedPlace = it
        }
    }

}
