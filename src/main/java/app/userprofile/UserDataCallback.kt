package app.userprofile

import com.melvozo.campernight.service.Result

class UserDataCallback(val viewModel: AccountViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        // Failures are ignored, so the session data keeps its last value.
        if (result is Result.Success) {
            viewModel.sessionLiveData.postValue(result.data)
        }
    }
}
