package app.home

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.navigation.NavigationHelper
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.home.HomeFragment

/**
 * action selects the behaviour: 0 main button, 1 sheet toggle, 2 navigation, any other value add
 * place.
 */
class HomeClickListener(private val fragment: HomeFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.handleButtonClick()
            1 -> {
                // Toggles the sheet between states 1 and 4
                if (fragment.mapViewModel.sheetState.value != 1) {
                    // Any state other than 1 goes to 1, and 1 goes to 4.
                    fragment.mapViewModel.sheetState.value = 1
                } else fragment.mapViewModel.sheetState.value = 4
            }
            2 -> {
                // Prepared before navigating away from the fragment.
                fragment.prepareForNavigation()
                NavigationHelper.navigate(fragment, ActionOnlyNavDirections(2131230796))
            }
            else -> {
                // The new place is placed at the visible map centre; coordinates are narrowed to
                // Float for the navigation arguments.
                val center: LatLng = fragment.map.projection.visibleRegion.latLngBounds.center
                if (fragment.placeViewModel.user.value != null) {
                    NavigationHelper.navigate(
                        fragment,
                        HomeFragmentDirections.actionHomeFragmentToAddPlace(
                            center.latitude.toFloat(),
                            center.longitude.toFloat()
                        )
                    )
                } else {
                    // Without a signed-in user, the bottom navigation selection is changed instead
                    // of opening add place.
                    fragment.requireActivity().findViewById<BottomNavigationView>(2131230899)
                        .selectedItemId = 2131231621
                }
            }
        }
    }
}
