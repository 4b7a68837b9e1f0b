package app.home

import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.melvozo.campernight.home.HomeFragment

/**
 * The place search's listener: the map's camera moves to the place the user picked, at the zoom the
 * home map uses to show a place (12), where its places load.
 */
class PlaceSelectionHandler(private val fragment: HomeFragment) : PlaceSelectionListener {
    override fun onPlaceSelected(place: Place) {
        // A place without a location leaves the camera where it is.
        place.location?.let {
            fragment.mapViewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(it, 12f)
        }
    }

    /**
     * Errors are ignored; the camera stays where it was.
     */
    override fun onError(status: Status) {
    }
}
