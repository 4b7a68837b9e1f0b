package app.routes

import app.crash.CrashReporter
import com.melvozo.campernight.model.GuideStep
import com.melvozo.campernight.service.Result

class RouteStepRemoveCallback(private val viewModel: RoutesManagementViewModel, private val step: GuideStep) : Function1<Result<Nothing>, Unit> {
    override operator fun invoke(result: Result<Nothing>) {
        when {
            result is Result.Success<Nothing> -> {
                // After removal the routes reload, using the removed step's place to recompute
                // selection.
                viewModel.serviceHolder.endpoints.fetchMyRoutes().enqueue(RoutesReloadCallback(viewModel, step.place.id))

            }
            result is Result.Failure<Nothing> -> {
                // A failed removal is only reported; the list is not changed.
                CrashReporter.`instance`.report(result.error)

            }
        }
    }
}
