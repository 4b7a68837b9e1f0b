package app.userprofile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.melvozo.campernight.model.User
import com.melvozo.campernight.user_profile.UserProfile
import app.installid.CrashReporter
import app.home.HomeSelectionHandler
import app.collections.CollectionUtils
import app.signin.SignInResult
import app.tasks.CoreTask
import app.util.refresh
import java.util.ArrayList

/**
 * One callback class serves two roles picked by mode: it receives the sign-in activity result, and
 * as a task listener mode 1 clears the shared place sets while any other mode shows an error.
 */
class SignInResultHandler(
    val profile: UserProfile,
    val mode: Int
) :
    ActivityResultCallback<ActivityResult>, OnCompleteListener<Any?> {
    override fun onActivityResult(result: ActivityResult) {
        val profile = this.profile
        // Any result code other than RESULT_OK, including a user cancel, ends in signOut rather
        // than an error message.
        if(result.resultCode == Activity.RESULT_OK) {
            // Extract the Account from the result
            val signInResult = result.data.let { intent ->
                if (intent == null) {
                    SignInResult(
                        null,
                        Status.u,
                    )
                } else {
                    val status: Status? =
                        intent.getParcelableExtra("googleSignInStatus")
                    val account: GoogleSignInAccount? =
                        intent.getParcelableExtra("googleSignInAccount")
                    // The account extra alone decides success; a status sent along with a present
                    // account is ignored.
                    if (account == null) {
                        SignInResult(
                            null,
                            status ?: Status.u,
                        )
                    } else {
                        SignInResult(account, Status.e)
                    }
                }
            }

            // Success needs both a passing status and an account; anything else is turned into a
            // failed task so getResult throws ApiException.
            val task: Task<GoogleSignInAccount> = if (signInResult.status.k() && signInResult.account != null) {
                // We have a valid GoogleSignInAccount
                Tasks.forResult(signInResult.account)
            } else {
                val apiException = com.google.android.gms.common.internal.N_2.n(signInResult.status)
                Tasks.forException(apiException)
            }
            try {
                // Google Sign In was successful, authenticate with server
                val account = task.getResult(ApiException::class.java)
                // A missing id token or display name throws IllegalStateException, which the
                // second catch turns into an error state.
                val accountIdToken = account.c

                    ?: throw IllegalStateException("No id token after Google Sign In")
                val accountDisplayName =
                    account.e
                        ?: throw IllegalStateException("No display name after Google Sign In")
                profile.authenticateWithServer(
                    accountIdToken,
                    accountDisplayName
                )
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                profile.viewModel.signOut()
            } catch (e: IllegalStateException) {
                // Error code 4002 marks this failure in the crash report so it can be told apart
                // from other sign-in failures.
                CrashReporter.get().setCustomKey("error_code", "4002")
                CrashReporter.get().logException(e)
                val viewModel = profile.viewModel
                val errorMessage =
                    profile.getString(2131886297)
                // The current user is passed along so the state handler can decide between hiding
                // progress and signing out.
                viewModel.state.j(ErrorState(errorMessage, viewModel.user.d() as User?))
                val core = CrashReporter.get().core
                core.executors.common.submit(CoreTask(12, core, ""))
            }
        } else {
            profile.viewModel.signOut()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            1 -> {
                val profile = this.profile
                profile.viewModel.signOut()
                val viewModel = profile.placeDetailsViewModel
                val plusSet = viewModel.allPlaces
                // The set is filtered in place only when it has a value; the three lists are reset
                // either way.
                val sharedPlusSet = plusSet.d() as Set<*>?
                if (sharedPlusSet != null) {
                    CollectionUtils.filterInPlace(
                        sharedPlusSet,
                        HomeSelectionHandler(
                            viewModel,
                            4
                        ), true
                    )
                }
                viewModel.favorites.j(ArrayList<Any>())
                viewModel.myPlaces.j(ArrayList<Any>())
                viewModel.myRoutes.j(emptyList<Any>())
                // The set was changed in place, so refresh is needed for observers to see the
                // change.
                plusSet.refresh()
            }
            else -> {
                val profile = this.profile
                profile.viewModel.showError()
            }
        }
    }
}
