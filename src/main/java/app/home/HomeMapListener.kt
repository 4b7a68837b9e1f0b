package app.home

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.model.Place

/**
 * The home map's listeners: a map tap clears the selection, a marker tap or camera stop goes to the
 * cluster manager (and the camera stop also loads the region's places), a place marker selects its
 * place and a cluster zooms in on itself.
 */
class HomeMapListener(private val fragment: HomeFragment) :
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraIdleListener,
    ClusterManager.OnClusterItemClickListener<Place>,
    ClusterManager.OnClusterClickListener<Place> {

    private val cameraIdleHandler = CameraIdleHandler(fragment)

    override fun onMapClick(latLng: LatLng) {
        fragment.requestAppReviewIfEligible()
    }

    override fun onMarkerClick(marker: Marker): Boolean = fragment.clusterManager.onMarkerClick(marker)

    override fun onCameraIdle() {
        // The cluster manager is told first, then the handler loads the region.
        fragment.clusterManager.onCameraIdle()
        cameraIdleHandler.onCameraIdle()
    }

    override fun onClusterItemClick(item: Place): Boolean {
        // The marker may hold an older copy: the place as last loaded is selected.
        fragment.mapViewModel.selectPlace(fragment.mapViewModel.allPlaces.value?.find { it == item } ?: item, false)
        // Returning true consumes the tap, so the map neither recentres on the marker nor opens
        // its info window.
        return true
    }

    override fun onClusterClick(cluster: Cluster<Place>): Boolean {
        // Zoom grows by a fifth of the current level, so 10 becomes 12. The map clamps levels past
        // its maximum.
        fragment.mapViewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(
            cluster.position, fragment.map.cameraPosition.zoom * 1.2f
        )
        return true
    }
}
