// The route screens' kinds of app.placedetails.ConfirmDeleteListener (1: EditStepFragment, else:
// RouteDetailsFragment), kept here until those screens are in the build; they go back into its when.
package app.placedetails

import app.routes.EditStepViewModel
import app.routes.RemoveStepCallback
import app.routes.RouteDetailsFragmentArgs
import app.routes.RouteMessageObserver
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditStepFragment
import com.melvozo.campernight.routes.RouteDetailsFragment
import com.melvozo.campernight.service.RoutesEndpoints

        when (action) {
            1 -> {
                val fragment = owner as EditStepFragment
                // The step request leaves the loading state untouched; RemoveStepCallback alone
                // handles the result.
                val viewModel = fragment.viewModel.value as EditStepViewModel
                val route = fragment.step
                val stepId = route.id
                val callback = RemoveStepCallback(viewModel)
                (viewModel.routeRepository.endpoints as RoutesEndpoints).removeRouteStep(stepId).enqueue(callback)
            }

            else -> {
                val fragment = owner as RouteDetailsFragment
                val viewModel = fragment.detailsViewModel
                val guide = (fragment.args as RouteDetailsFragmentArgs).guide
                // The whole route is removed by the guide id taken from the fragment arguments,
                // and RouteMessageObserver receives the outcome.
                viewModel.loading.value = LoadableModel.Loading
                (viewModel.routeRepository.endpoints as RoutesEndpoints).removeRoute(guide.id).enqueue(RouteMessageObserver(viewModel))
            }
        }
