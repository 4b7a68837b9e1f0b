/*
 * Counterpart of RouteStepAddCallback for a removed step. Success refetches the user's routes and
 * reloads them against the removed step's place id, so the list is marked again for that place.
 * Failure is only recorded to Crashlytics.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.model.GuideStep
import com.melvozo.campernight.service.Result

class RouteStepRemoveCallback(private val viewModel: RoutesManagementViewModel, private val step: GuideStep) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success -> {
                viewModel.repository.endpoints.fetchMyRoutes().enqueue(RoutesReloadCallback(viewModel, step.place.id))

            }
            result is Result.Failure -> {
                FirebaseCrashlytics.getInstance().recordException(result.error)

            }
        }
    }
}
