package app.userprofile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.R
import com.melvozo.campernight.user_profile.UserProfile
import app.home.HomeSelectionHandler
import java.util.ArrayList

/**
 * One callback class serves two roles picked by mode: it receives the sign-in activity result, and
 * as a task listener mode 1 clears the shared place sets while any other mode shows an error.
 */
class SignInResultHandler(
    val profile: UserProfile,
    val mode: Int
) :
    ActivityResultCallback<ActivityResult>, OnCompleteListener<Void?> {
    override fun onActivityResult(result: ActivityResult) {
        val profile = this.profile
        // Any result code other than RESULT_OK, including a user cancel, ends in signOut rather
        // than an error message.
        if(result.resultCode == Activity.RESULT_OK) {
            // Extract the Account from the result: a failed task (no account in the result)
            // makes getResult throw ApiException.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Google Sign In was successful, authenticate with server
                val account = task.getResult(ApiException::class.java)
                // A missing id token or display name throws IllegalStateException, which the
                // second catch turns into an error state.
                val accountIdToken = account.idToken

                    ?: throw IllegalStateException("No id token after Google Sign In")
                val accountDisplayName =
                    account.displayName
                        ?: throw IllegalStateException("No display name after Google Sign In")
                profile.signInWithGoogle(
                    accountIdToken,
                    account.email.orEmpty()
                )
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                profile.viewModel.logOut()
            } catch (e: IllegalStateException) {
                // Error code 4002 marks this failure in the crash report so it can be told apart
                // from other sign-in failures.
                FirebaseCrashlytics.getInstance().setCustomKey("error_code", "4002")
                FirebaseCrashlytics.getInstance().recordException(e)
                val viewModel = profile.viewModel
                val errorMessage =
                    profile.getString(R.string.sign_in_error)
                // The current user is passed along so the state handler can decide between hiding
                // progress and signing out.
                viewModel.stateLiveData.value = ErrorState(errorMessage, viewModel.userLiveData.value)
                FirebaseCrashlytics.getInstance().setUserId("")
            }
        } else {
            profile.viewModel.logOut()
        }
    }

    override fun onComplete(task: Task<Void?>) {
        when (mode) {
            1 -> {
                val profile = this.profile
                profile.viewModel.logOut()
                val viewModel = profile.placeDetailsViewModel
                val allPlaces = viewModel.allPlaces
                // The set is filtered in place only when it has a value; the three lists are reset
                // either way. Own places that were reported leave the map with the account.
                val places = allPlaces.value
                if (places != null) {
                    val ownReported = HomeSelectionHandler(viewModel, 4)
                    places.removeAll { ownReported.invoke(it) as Boolean }
                }
                viewModel.favorites.value = ArrayList()
                viewModel.myPlaces.value = ArrayList()
                viewModel.myRoutes.value = emptyList()
                // The set was changed in place, so it is set again for observers to see the
                // change.
                allPlaces.value = allPlaces.value
            }
            else -> {
                val profile = this.profile
                profile.viewModel.postError(task.exception?.message ?: "Error loging out")
            }
        }
    }
}
