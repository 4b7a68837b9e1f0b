package app.userprofile

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult

/**
 * Told when the Firebase ID token is ready (kind 0): saves it as the auth token and logs in to the
 * server with it. The library branches merged into this class are in unbuilt/.
 */
class TaggedCallback(val `object`: Any, val kind: Int) : OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {
        val viewModel = `object` as AccountViewModel
        val successful = task.isSuccessful
        val userLiveData = viewModel.userLiveData
        val stateLiveData = viewModel.stateLiveData
        if (successful) {
            val token = task.result.token
            // A successful task may still carry no token; that case shows its own error instead of
            // logging in.
            if (token != null) {
                // The token is saved before the login request is queued.
                viewModel.tokenProvider.saveAuthToken(token)
                val callback = LoginResultHandler(viewModel)
                viewModel.userService.userEndpoints.login().enqueue(callback)
            } else {
                // The current user is passed on so the error state can still show it.
                stateLiveData.value = (ErrorState("Token not found. Please try again.", userLiveData.value))
            }
        } else {
            stateLiveData.value = (ErrorState("Failed to fetch token. Please try again.", userLiveData.value))
        }
    }
}
