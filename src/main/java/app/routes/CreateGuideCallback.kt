/*
 * Turns the outcome of the create-guide request into view-model state: loading is cleared for
 * every result, then a one-shot Success or Failure message is posted. Success also logs an
 * analytics event, and failure records the error with Crashlytics.
 */
package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import event.ConsumableEvent
import addplace.Failure
import addplace.Success
import com.melvozo.campernight.R
import com.melvozo.campernight.service.RemoteServiceHttpError
import com.melvozo.campernight.service.Result
import analytics.Analytics

class CreateGuideCallback(private val viewModel: AddRouteViewModel) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        viewModel.loading.value = false
        if (result is Result.Success) {
            viewModel.events.value = ConsumableEvent(Success(R.string.toast_create_guide_success))
            Analytics.logEvent("create_guide_succeeded", emptyMap())
        } else if (result is Result.Failure) {
            // An HTTP error supplies the server's reason; any other error falls back to its
            // localized message, or "Unknown Error" when that is null.
            val message = if (result.error is RemoteServiceHttpError) {
                result.error.customError.reason
            } else {
                result.error.localizedMessage ?: "Unknown Error"
            }
            viewModel.events.value = ConsumableEvent(Failure(R.string.toast_create_guide_error, message))
            FirebaseCrashlytics.getInstance().recordException(result.error)
        }
    }
}
