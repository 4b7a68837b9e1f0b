package map.markers

import com.google.android.gms.maps.model.LatLng
import places.ClusterPlace
import v2.c_2
import v2.d_2
import v2.e_2
import v2.f_2
import x2.i

class MapClusterListener(val host: ClusterRenderer) : d_2, e_2, c_2 {

    // Zooms the camera in on the tapped marker's place; returns false when no handler is set
    override fun d(item: i): Boolean {
        // Returning from inside run exits d itself, so the elvis branch only runs when
        // cameraIdleHandler is null.
        host.cameraIdleHandler?.run {
            val place = host.markerStore.markers[item] as ClusterPlace
            // The new zoom is the current camera value times 1.2, so zoom 10 becomes 12.
            val camera = f_2.o(LatLng(place.position.a, place.position.b), fragment.map.m().b * 1.2f)
            fragment.mapViewModel.cameraUpdate.j(camera)
            return true
        } ?: run {
            return false
        }
    }

    override fun e(item: i) {

    }

    override fun b(item: i) {

    }

}
