/*
 * Maps the result of a directions request into the view model's directions LiveData. A success
 * whose RouteDirections status is "OK" becomes LoadableModel.Some. Any other status is only
 * reported to Crashlytics, so directions keeps its previous value. A failure sets a retry-later
 * Error and records the exception.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.model.RouteDirections
import com.melvozo.campernight.service.Result

class RouteDirectionsObserver(private val viewModel: RouteDetailsViewModel) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success<*> -> {
                if ((result.data as RouteDirections).status == "OK") {
                    viewModel.directions.value = LoadableModel.Some(result.data)
                } else {
                    FirebaseCrashlytics.getInstance().recordException(Exception("Get route directions failed: ${(result.data as RouteDirections).status}"))
                }
            }
            result is Result.Failure -> {
                viewModel.directions.value = LoadableModel.Error(R.string.try_again_later_error)
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }
    }
}
