/*
 * Copies a route status result into the view model's status LiveData. Success wraps the returned
 * data unchanged in LoadableModel.Some, and failure sets a retry-later Error and records the
 * exception to Crashlytics. Any other Result kind leaves status untouched.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class RouteStatusObserver(private val viewModel: RouteDetailsViewModel) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success<*> -> {
                viewModel.status.value = LoadableModel.Some(result.data)
            }
            result is Result.Failure -> {
                viewModel.status.value = LoadableModel.Error(R.string.try_again_later_error)
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }
    }
}
