package listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.MyRoutesCallback
import com.melvozo.campernight.routes.MyRoutesFragment

// kind selects the list that a pull to refresh fetches again (28: my routes)
class RefreshListener(private val fragment: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            28 -> {
                // The cast fails for any other fragment. binding!! relies on the refresh coming
                // from this fragment's own view.
                val myRoutes = fragment as MyRoutesFragment
                val viewModel = myRoutes.homeViewModel
                // The callback stops the spinner on any result and puts the routes in the map view
                // model, which the list observes.
                viewModel.routeRepository.endpoints.fetchMyRoutes()
                    .enqueue(MyRoutesCallback(myRoutes.binding!!.swipeRefresh, viewModel))
            }
        }
    }
}
