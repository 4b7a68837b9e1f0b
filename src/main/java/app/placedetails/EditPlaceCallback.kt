/*
 * Handles the result of saving an edited place by posting a one-shot message that
 * EditPlaceObserver reacts to. The success message id is what makes that observer reload the place
 * and leave the screen, while a failure also goes to Crashlytics.
 */
package app.placedetails

import addplace.Failure
import addplace.Success
import com.google.firebase.crashlytics.FirebaseCrashlytics
import event.ConsumableEvent
import analytics.Analytics
import com.melvozo.campernight.service.RemoteServiceHttpError
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.R

internal class EditPlaceCallback(
    private val viewModel: EditPlaceViewModel
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        viewModel.loading.value = false
        when (result) {
            is Result.Success<*> -> {
                Analytics.logEvent("edited_place", emptyMap())
                viewModel.message.value = ConsumableEvent(Success(R.string.place_updated))
            }

            is Result.Failure -> {
                val error = result.error
                // For HTTP errors the failure text is the server's custom error reason; otherwise
                // it is the exception's localized message. If that text is null, a fixed fallback
                // is used.
                viewModel.message.value = ConsumableEvent(
                    Failure(
                        R.string.contributions_error,
                        (if (error is RemoteServiceHttpError) {
                            error.customError.reason
                        } else {
                            error.localizedMessage
                        }) ?: "Unknown error"
                    )
                )
                FirebaseCrashlytics.getInstance().setCustomKey("error_code", "5003")
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }
    }
}
