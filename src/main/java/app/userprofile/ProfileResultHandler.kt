/*
 * Turns the result of a profile update into view-model state. Success stores the saved user and
 * sets ProfileSavedState; failure sets an ErrorState whose message is also reported to
 * Crashlytics.
 */
package app.userprofile

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import com.melvozo.campernight.service.RemoteServiceHttpError
import com.melvozo.campernight.service.Result

class ProfileResultHandler(
    private val viewModel: AccountViewModel,
) : Function1<Result<User>, Unit> {
    override fun invoke(
        result: Result<User>,
    ) {
        when (result) {
            is Result.Success -> {
                viewModel.userLiveData.value = result.data
                viewModel.stateLiveData.value = ProfileSavedState
            }
            is Result.Failure -> {
                // Server errors use the reason from their custom error body. Other errors use
                // their localized message, or the unknown_error string when that message is null.
                val errorMessage = when (result.error) {
                    is RemoteServiceHttpError -> {
                        val error = result.error as RemoteServiceHttpError
                        error.customError.reason
                    }
                    else -> {
                        result.error.localizedMessage
                            ?: viewModel.appContext.getString(R.string.unknown_error)
                    }
                }
                // Only the message text is wrapped in a new exception, so the report carries this
                // handler's stack rather than the failure's.
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(errorMessage),
                )
                viewModel.stateLiveData.value = ErrorState(
                    errorMessage,
                    viewModel.userLiveData.value,
                )
            }
        }
    }
}
