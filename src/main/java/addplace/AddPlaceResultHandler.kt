/*
 * Turns the outcome of the add-place request into view model state: it ends the loading indicator,
 * posts a one-time success or failure message, and on failure sends the error to Crashlytics.
 */
package addplace

import analytics.Analytics
import com.melvozo.campernight.R
import com.melvozo.campernight.service.RemoteServiceHttpError
import com.melvozo.campernight.service.Result
import event.ConsumableEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AddPlaceResultHandler(private val viewModel: AddPlaceViewModel) :
    (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        viewModel.loading.value = false
        if (result is Result.Success) {
            viewModel.messages.value =
                ConsumableEvent(Success(R.string.add_place_success))
            Analytics.logEvent("add_place_succeeded", emptyMap())
        } else if (result is Result.Failure) {
            val error = result.error
            // An HTTP error reports the server's own reason, and any other error uses its
            // localized message, or "Unknown Error" when that is null; the same text goes to the
            // UI and to Crashlytics.
            val serverMessage = if (error is RemoteServiceHttpError) {
                error.customError.reason
            } else {
                error.localizedMessage ?: "Unknown Error"
            }
            viewModel.messages.value = ConsumableEvent(
                Failure(
                    R.string.add_place_unknown_error,
                    serverMessage
                )
            )
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("error_code", "5002")
                setCustomKey("error_description", serverMessage)
                recordException(error)
            }
        }
    }
}
