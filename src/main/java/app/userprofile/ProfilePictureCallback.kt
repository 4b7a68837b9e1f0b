/*
 * Turns a profile picture upload result into view-model state. A Success must carry a User, which
 * replaces the current user and produces the loaded state. A Failure is logged to Crashlytics and
 * shown as an error. Any other result changes nothing.
 */
package app.userprofile

import com.melvozo.campernight.model.User
import com.melvozo.campernight.service.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ProfilePictureCallback(val viewModel: AccountViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        if (result is Result.Success) {
            // The edit screen saves the rest of the form once the picture is uploaded.
            val user = result.data as User
            viewModel.userLiveData.value = user
            viewModel.stateLiveData.value = ProfileLoadedState(user)
        } else if (result is Result.Failure) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Couldn't change profile picture"))
            // Passes along the last known user, so the error state still has profile data.
            viewModel.stateLiveData.value = ErrorState("Couldn't change profile picture", viewModel.userLiveData.value)
        }
    }
}
