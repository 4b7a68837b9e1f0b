package app.routes

import app.crash.CrashReporter
import app.route.AddRouteStepModel
import com.melvozo.campernight.model.GuideStep
import com.melvozo.campernight.service.Result

class RouteStepAddCallback(private val viewModel: RoutesManagementViewModel, private val request: AddRouteStepModel) : Function1<Result<GuideStep?>, Unit> {
    override operator fun invoke(result: Result<GuideStep?>) {
        when {
            result is Result.Success<GuideStep?> -> {
                // After a step is added, all routes are fetched again so selection flags reflect
                // the server.
                viewModel.serviceHolder.endpoints.fetchMyRoutes().enqueue(RoutesReloadCallback(viewModel, request.placeId))

            }
            result is Result.Failure<GuideStep?> -> {
                // A failed add is only reported; the list keeps its current value.
                CrashReporter.`instance`.report(result.error)

            }
        }
    }
}
