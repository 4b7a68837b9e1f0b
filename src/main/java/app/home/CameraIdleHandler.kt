/*
 * When the map camera stops moving, reads the visible bounds from the fragment's map, reports them
 * as a region plus a within flag to the region listener, then stores the bounds and their center
 * on the view model.
 */
package app.home

import com.google.android.gms.maps.GoogleMap
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.model.toMapRegion

class CameraIdleHandler(private val fragment: HomeFragment) : GoogleMap.OnCameraIdleListener {

    override fun onCameraIdle() {
        val viewModel = fragment.mapViewModel
        val latLngBounds = fragment.map.projection.visibleRegion.latLngBounds
        val region = latLngBounds.toMapRegion()
        // This runs before updateBounds below, so it sees the view model's state from before this
        // idle event.
        val isWithin = viewModel.isWithin(latLngBounds)
        viewModel.regionListener.updateRegion(region, isWithin)
        viewModel.updateBounds(latLngBounds, false)
        viewModel.lastCenter = latLngBounds.center
    }
}
