/*
 * Turns the result of a route request into a user message on the view model's messages LiveData.
 * Success posts the clear-confirmation string id inside Some and ignores the returned data.
 * Failure posts a retry-later Error and records the exception to Crashlytics.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class RouteMessageObserver(private val viewModel: RouteDetailsViewModel) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success<*> -> {
                viewModel.messages.value = LoadableModel.Some(R.string.routes_clear_confirmation)
            }
            result is Result.Failure -> {
                viewModel.messages.value = LoadableModel.Error(R.string.try_again_later_error)
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }
    }
}
