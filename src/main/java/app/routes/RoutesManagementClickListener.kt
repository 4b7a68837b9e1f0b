/*
 * Click handler for the two buttons of the routes management screen, chosen by kind. The done
 * button logs an analytics event and pops the screen. The add button opens the add route screen
 * only when the shared view model holds a user; otherwise it switches the bottom navigation to the
 * profile tab.
 */
package app.routes

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import analytics.Analytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.routes.RoutesManagementFragment

// kind 0 is the done button, any other kind the add route button
class RoutesManagementClickListener(private val fragment: RoutesManagementFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Analytics.logEvent("guides_management.doneButton.click", emptyMap())
                fragment.findNavController().popBackStack()
            }
            else -> {
                if (fragment.sharedViewModel.userLiveData.value != null) {
                    fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_routesManagementFragment_to_addRouteFragment))
                } else {
                    // Setting selectedItemId lets the activity's bottom navigation perform the tab
                    // switch itself, rather than this fragment navigating.
                    fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
                }
            }
        }
    }
}
