package app.userprofile

import com.melvozo.campernight.service.Result

class UserDataCallback(val viewModel: AccountViewModel) : Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        // Failures are ignored, so the user reviews keep their last value.
        if (result is Result.Success) {
            viewModel.userReviewsLiveData.postValue(result.data)
        }
    }
}
