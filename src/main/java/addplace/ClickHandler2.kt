/*
 * Routes a view click to one screen action, chosen by the kind number given at construction. The
 * target is cast to the type that kind expects, so a kind and target that do not match throw a
 * ClassCastException when clicked. Actions include invoking a plain function, updating or creating
 * a route, submitting a new place, dismissing dialogs, and navigating back or to another
 * destination.
 */
package addplace

import app.userprofile.VehicleInfoDialogFragment
import analytics.Analytics
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.add_place.AddPlaceImages
import com.melvozo.campernight.my_places.MyPlacesFragment
import com.melvozo.campernight.park_here.level.LevelFragment
import com.melvozo.campernight.park_here.compass.CompassFragment
import com.melvozo.campernight.routes.AddRouteFragment
import com.melvozo.campernight.routes.EditRouteFragment
import com.melvozo.campernight.routes.MyRoutesFragment
import app.ui.places.MapFocusDestination
import app.navigation.NavigationHelper
import app.routes.CreateRouteCoroutine
import app.routes.RouteResultObserver
import kotlinx.coroutines.launch
import com.melvozo.campernight.R

// kind picks the click's screen (kind 5, the compass, and the kinds of library views the app does not
// show wait in unbuilt/)
internal class ClickHandler2(private val target: Any, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            // Kinds 10 to 18 all treat target as a no-argument function and invoke it, discarding
            // its result.
            13, 14, 15, 16, 17, 18, 10, 11, 12 -> {
                (target as Function0<*>).invoke()
            }
            8 -> {
                val fragment = target as EditRouteFragment
                val vm = fragment.viewModel
                val routeId = fragment.guide.id
                // Title and description are read from the text fields at the moment of the click;
                // the binding is force-unwrapped here.
                val routeTitle = fragment.binding!!.titleLayout.editText?.text.toString()
                val routeDescription = fragment.binding!!.descriptionLayout.editText?.text.toString()
                // Loading is set before the request is queued, so the UI is busy until
                // RouteResultObserver receives the result.
                vm.state.value = com.melvozo.campernight.model.LoadableModel.Loading
                // The callback is handed the view model so it has the state to update when the
                // request finishes.
                val callback = RouteResultObserver(vm)
                val repository = vm.repository
                val endpoints = repository.endpoints
                // The route is always sent as the private guide type, and enqueue runs the call
                // asynchronously instead of blocking the click.
                endpoints.updateRoute(routeId, routeTitle, routeDescription, com.melvozo.campernight.model.GuideType.PRIVATE.toString()).enqueue(callback)
            }
            7 -> {
                val fragment = target as AddRouteFragment
                val vm = fragment.viewModel
                val title = fragment.binding!!.titleLayout.editText?.text.toString()
                val description = fragment.binding!!.descriptionLayout.editText?.text.toString()
                // Creation runs in a coroutine in the view model scope, so it is cancelled if the
                // view model is cleared.
                vm.viewModelScope.launch { CreateRouteCoroutine(title, description, vm).createRoute() }
            }
            0 -> {
                val viewModel = (target as AddPlaceImages).viewModel
                // Place submission also runs in the view model scope and outlives the fragment's
                // view.
                viewModel.viewModelScope.launch { AddPlaceSubmitter(viewModel).submit() }
            }
            2 -> {
                val fragment = target as com.melvozo.campernight.home.BookingEducationFragment
                fragment.findNavController().popBackStack()
            }
            3 -> {
                val dialog = target as AlertDialog
                // The dismissal is logged with no extra parameters before the dialog closes.
                Analytics.logEvent("rating_alert.dismiss.click", emptyMap())
                dialog.dismiss()
            }
            4 -> {
                val fragment = target as MyPlacesFragment
                // The click only acts when the user LiveData holds a value; otherwise nothing
                // happens.
                if (fragment.userViewModel.userLiveData.value != null) {
                    // lastCenter must already be set or the force-unwrap throws; its coordinates
                    // are narrowed to Float for the destination.
                    val dest = MapFocusDestination(fragment.placesViewModel.lastCenter!!.latitude.toFloat(), fragment.placesViewModel.lastCenter!!.longitude.toFloat())
                    NavigationHelper.navigate(fragment, dest)
                }
            }
            6 -> {
                val fragment = target as LevelFragment
                fragment.findNavController().navigateUp()
            }
            9 -> {
                val fragment = target as MyRoutesFragment
                if (fragment.accountViewModel.userLiveData.value != null) {
                    NavigationHelper.navigate(fragment, ActionOnlyNavDirections(R.id.action_myRoutesFragment_to_addRouteFragment))
                } else {
                    fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav).setSelectedItemId(R.id.navigation_profile)
                }
            }
            19 -> {
                val fragment = target as VehicleInfoDialogFragment
                fragment.dismiss()
            }
            5 -> {
                val fragment = target as CompassFragment
                fragment.findNavController().popBackStack()
            }
        }
    }
}
