/*
 * Handles the reply to adding a place to a route. On success it refetches the user's routes and
 * hands them to RoutesReloadCallback with the added place's id, so each route's selection is
 * worked out again. A failure is only recorded to Crashlytics.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.route.AddRouteStepModel
import com.melvozo.campernight.model.GuideStep
import com.melvozo.campernight.service.Result

class RouteStepAddCallback(private val viewModel: RoutesManagementViewModel, private val request: AddRouteStepModel) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success -> {
                viewModel.repository.endpoints.fetchMyRoutes().enqueue(RoutesReloadCallback(viewModel, request.placeId))

            }
            result is Result.Failure -> {
                FirebaseCrashlytics.getInstance().recordException(result.error)

            }
        }
    }
}
