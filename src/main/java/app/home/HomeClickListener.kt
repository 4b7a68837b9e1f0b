/*
 * Click handler for the home screen's buttons, tied to one HomeFragment and one action code. The
 * map type is changed through the map view model's LiveData. Filters and add-place go through
 * NavigationHelper.
 */
package app.home

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.NavigationHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.home.HomeFragment

/**
 * action selects the behaviour: 1 map type toggle, 2 map filters, any other value add place.
 */
class HomeClickListener(private val fragment: HomeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            1 -> {
                // Toggles the map type between normal (1) and hybrid (4)
                if (fragment.mapViewModel.mapType.value != GoogleMap.MAP_TYPE_NORMAL) {
                    // Any type other than normal, such as terrain, also switches back to normal,
                    // so only a normal map moves to hybrid.
                    fragment.mapViewModel.mapType.value = GoogleMap.MAP_TYPE_NORMAL
                } else fragment.mapViewModel.mapType.value = GoogleMap.MAP_TYPE_HYBRID
            }
            2 -> {
                NavigationHelper.navigate(fragment, ActionOnlyNavDirections(R.id.action_homeFragment_to_mapFilterFragment))
            }
            else -> {
                // The new place starts at the center of the visible area, and the coordinates are
                // narrowed to Float for the navigation arguments, losing some precision.
                val center: LatLng = fragment.map.projection.visibleRegion.latLngBounds.center
                // Adding a place needs a signed-in user; otherwise the bottom navigation is
                // switched to its profile tab instead.
                if (fragment.accountViewModel.userLiveData.value != null) {
                    NavigationHelper.navigate(
                        fragment,
                        HomeFragmentDirections.actionHomeFragmentToAddPlace(
                            center.latitude.toFloat(),
                            center.longitude.toFloat()
                        )
                    )
                } else {
                    fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
                        .selectedItemId = R.id.navigation_profile
                }
            }
        }
    }
}
