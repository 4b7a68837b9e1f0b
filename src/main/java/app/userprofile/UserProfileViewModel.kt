/*
 * Loads a public user profile and then that user's contributions, publishing the user, the
 * contributions and a screen state through LiveData. uiState starts as Idle and turns to Loading
 * on each load. It then ends as ProfileLoaded, ContributionsLoaded or Error, depending on which
 * callbacks arrive and in which order.
 */
package app.userprofile

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.route.UserService
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Contributions
import com.melvozo.campernight.model.User
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.user_profile.UserProfileUiState

class UserProfileViewModel(application: Application) : AndroidViewModel(application) {
    val repository = UserService()
    /**
     * Typed as Any, so observers receive an untyped value and must check which UserProfileUiState
     * it holds.
     */
    val uiState: MutableLiveData<Any>

    init {
        val state = MutableLiveData<Any>()
        state.value = UserProfileUiState.Idle
        uiState = state
    }

    val user = MutableLiveData<User>()
    val contributions = MutableLiveData<Contributions>()
    val appContext: Context = getApplication<Application>().applicationContext

    fun loadUserProfile(userId: String) {
        uiState.value = UserProfileUiState.Loading
        repository.userEndpoints.getPublicUserProfile(userId).enqueue { result ->
            if (result is Result.Success) {
                user.value = result.data as User
                // Contributions are requested only once the profile itself has loaded.
                repository.userEndpoints.getPublicUserContributions(userId).enqueue { contributionsResult ->
                    if (contributionsResult is Result.Success) {
                        contributions.value = contributionsResult.data as Contributions
                        val loadedContributions = contributions.value!!
                        uiState.value = UserProfileUiState.ContributionsLoaded
                    } else if (contributionsResult is Result.Failure) {
                        // A contributions failure shows a fixed localized message, not the error's
                        // own text.
                        val message = appContext.getString(R.string.contributions_error)
                        uiState.value = UserProfileUiState.Error(message)
                    }
                }
                val loadedUser = user.value!!
                // ProfileLoaded is set after the contributions request is enqueued. If the
                // contributions callback runs later, its ContributionsLoaded or Error replaces
                // ProfileLoaded.
                uiState.value = UserProfileUiState.ProfileLoaded
            } else if (result is Result.Failure) {
                val localizedMessage = result.error.localizedMessage
                // A failure without a localized message yields an Error with an empty message.
                val message = localizedMessage ?: ""
                uiState.value = UserProfileUiState.Error(message)
            }
        }
    }
}
