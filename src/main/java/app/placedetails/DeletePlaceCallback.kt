/*
 * Turns the outcome of a place deletion into a one-shot message for the edit screen. Success logs
 * an analytics event and posts the deleted-place string; failure posts an error string and reports
 * the exception to Crashlytics.
 */
package app.placedetails

import addplace.Failure
import addplace.Success
import com.google.firebase.crashlytics.FirebaseCrashlytics
import event.ConsumableEvent
import analytics.Analytics
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.R

internal class DeletePlaceCallback(
    private val viewModel: EditPlaceViewModel
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        // Loading ends first, so the spinner hides whichever branch runs.
        viewModel.loading.value = false
        when (result) {
            is Result.Success<*> -> {
                Analytics.logEvent("place_details_delete", emptyMap())
                viewModel.message.value = ConsumableEvent(Success(
                    R.string.place_deleted
                ))
            }

            is Result.Failure -> {
                viewModel.message.value = ConsumableEvent(Failure(
                    R.string.delete_place_failed, ""
                ))
                // The custom key is set before recording, so the report carries this code.
                FirebaseCrashlytics.getInstance().setCustomKey("error_code", "5001")
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }
    }
}
