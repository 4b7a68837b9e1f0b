package app.userprofile

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

/**
 * Told when the Firebase user has been reloaded: its ID token is then fetched and handed to
 * TaggedCallback, which logs in to the server with it.
 */
class AuthTaskListener(
    private val viewModel: AccountViewModel,
    private val kind: Int,
) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        val account = FirebaseAuth.getInstance().currentUser
        // currentUser is read after the reload, so a sign-out during the reload lands in the error
        // branch even if the task succeeded.
        if (task.isSuccessful && account != null) {
            // With false, the cached token is returned unless it has expired.
            account.getIdToken(false).addOnCompleteListener(TaggedCallback(viewModel, kind))
        } else {
            // Used when the task failed without an exception message.
            viewModel.postError(task.exception?.message ?: "Failed to reload the account. Please try again.")
        }
    }
}
