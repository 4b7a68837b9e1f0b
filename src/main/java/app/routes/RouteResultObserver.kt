/*
 * Maps the edit-route request's result onto the view model's state. Success posts Some with a
 * success message resource; failure posts Error with an error message resource and records the
 * error with Crashlytics.
 */
package app.routes

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics

class RouteResultObserver(
    private val viewModel: EditRouteViewModel
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result is Result.Success) {
            viewModel.state.value = LoadableModel.Some(R.string.toast_edit_route_success)
        } else if (result is Result.Failure) {
            viewModel.state.value = LoadableModel.Error(R.string.toast_create_guide_error)
            FirebaseCrashlytics.getInstance().recordException(result.error)
        }
    }
}
