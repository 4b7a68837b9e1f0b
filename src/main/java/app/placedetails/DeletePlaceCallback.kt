package app.placedetails

import addplace.FailureMessage
import addplace.SuccessMessage
import analytics.Analytics
import com.melvozo.campernight.service.Result
import crash.CrashReporter

internal class DeletePlaceCallback(
    private val viewModel: EditPlaceViewModel
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        // Loading is cleared first, whatever the result.
        viewModel.loading.value = false
        when (result) {
            is Result.Success -> {
                Analytics.logEvent("place_details_delete", emptyMap())
                // This success id tells EditPlaceObserver to remove the place from items and
                // favorites.
                viewModel.message.value = ConsumableEvent(SuccessMessage(
                    2131886497
                ))
            }

            is Result.Failure -> {
                viewModel.message.value = ConsumableEvent(FailureMessage(
                    2131886252, ""
                ))
                // The error code key is set before recording so the report carries it.
                CrashReporter.instance.setKey("error_code", "5001")
                CrashReporter.instance.recordException(result.error)
            }
        }
    }
}
