package app.userprofile

import com.melvozo.campernight.model.User
import com.melvozo.campernight.service.Result
import crash.CrashReporter

class ProfilePictureCallback(val viewModel: AccountViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        // Results that are neither success nor failure change no state.
        if (result is Result.Success) {
            viewModel.userLiveData.j(result.data)
            viewModel.stateLiveData.j(SuccessState())
        } else if (result is Result.Failure) {
            // The failure is reported and shown, with the current user kept in the error state.
            CrashReporter.instance().report(Exception("Couldn't change profile picture"))
            viewModel.stateLiveData.j(ErrorState("Couldn't change profile picture", viewModel.userLiveData.d() as User?))
        }
    }
}
