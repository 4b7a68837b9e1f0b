package app.routes

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

/**
 * Outcome of removing a step: the confirmation message closes the step editor, a failure shows
 * the retry message and is reported.
 */
class RemoveStepCallback(private val viewModel: EditStepViewModel) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        // Any other Result leaves state unchanged.
        if (result is Result.Success) {
            // Some carries the message resource the editor shows before it closes.
            viewModel.state.value = LoadableModel.Some(R.string.toast_edit_route_success)
        } else if (result is Result.Failure) {
            viewModel.state.value = LoadableModel.Error(R.string.try_again_later_error)
            FirebaseCrashlytics.getInstance().recordException(result.error)
        }
    }
}
