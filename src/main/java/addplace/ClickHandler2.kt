package addplace

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.routes.AddRouteFragment
import com.melvozo.campernight.routes.EditRouteFragment
import com.melvozo.campernight.routes.MyRoutesFragment
import com.melvozo.campernight.service.RoutesEndpoints
import app.navigation.NavigationHelper
import app.routes.CreateRouteCoroutine
import app.routes.RouteResultObserver
import kotlinx.coroutines.launch

// kind picks the click's screen (the kinds of screens not in the build yet wait in unbuilt/)
internal class ClickHandler2(private val target: Any, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (kind) {
            8 -> {
                val self = target as EditRouteFragment
                val vm = self.viewModel
                val routeId = self.guide.id
                val routeTitle = self.binding!!.titleLayout.editText?.text.toString()
                val routeDescription = self.binding!!.descriptionLayout.editText?.text.toString()
                // Loading is set before the request is queued, so the UI is busy until
                // RouteResultObserver receives the result. (It was given to StepResultObserver, the
                // step editor's observer.)
                vm.state.value = com.melvozo.campernight.model.LoadableModel.Loading
                val component = RouteResultObserver(vm)
                val impl = vm.repository
                val ep = (impl.endpoints as RoutesEndpoints)
                // The route is always saved with the PRIVATE type.
                ep.updateRoute(routeId, routeTitle, routeDescription, com.melvozo.campernight.model.GuideType.PRIVATE.toString()).enqueue(component)
            }
            7 -> {
                val self = target as AddRouteFragment
                val vm = self.viewModel
                val title = self.binding!!.titleLayout.editText?.text.toString()
                val description = self.binding!!.descriptionLayout.editText?.text.toString()
                // Title and description are read here on the click, before the coroutine starts.
                vm.viewModelScope.launch { CreateRouteCoroutine(title, description, vm).createRoute() }
            }
            9 -> {
                val fragment = target as MyRoutesFragment
                // Signed-in users navigate; others are switched to another bottom-navigation tab
                // instead.
                if (fragment.accountViewModel.userLiveData.value != null) {
                    NavigationHelper.navigate(fragment, ActionOnlyNavDirections(2131230811))
                } else {
                    fragment.requireActivity().findViewById<BottomNavigationView>(2131230899).setSelectedItemId(2131231621)
                }
            }
        }
    }
}
