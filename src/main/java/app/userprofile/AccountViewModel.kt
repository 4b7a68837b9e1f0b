/*
 * Keeps the account state that the profile screens observe: an AuthState, the loaded User and a
 * flag for the "plus" entitlement. LoginResultHandler, ProfileResultHandler and
 * CustomerInfoHandler write their results back into its LiveData fields, so most state changes end
 * here. The flag is cached in shared preferences. At construction, init publishes the cached
 * value, then asks the purchases library for fresh customer info and replaces the flag through
 * updateSubscription. Every write uses LiveData's value setter, which must run on the main thread.
 */
package app.userprofile

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.route.UserService
import app.data.ReviewRepository
import com.esafirm.imagepicker.model.Image
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.model.UpdateUserModel
import com.melvozo.campernight.model.User
import com.melvozo.campernight.service.TokenProvider
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import kotlinx.coroutines.launch

class AccountViewModel(
    application: Application,
) : AndroidViewModel(application) {

    val userService = UserService()
    val reviewRepository = ReviewRepository()

    val userReviewsLiveData: MutableLiveData<Any?> = MutableLiveData()
    val tokenProvider = TokenProvider(CampernightApp.instance.applicationContext)
    /**
     * Starts logged out; signInWithFirebase moves it to LoadingState only when a signed-in
     * Firebase user exists.
     */
    val stateLiveData: MutableLiveData<AuthState> = MutableLiveData<AuthState>().apply {
        value = LoggedOutState
    }
    val userLiveData: MutableLiveData<User?> = MutableLiveData()
    val plusLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    // Analytics client, created on first use
    val mixpanelLazy = lazy {
        // Reads appContext only on the first getMixpanel call; appContext is set before init runs,
        // so any call from init onward finds it set.
        MixpanelAPI.getInstance(
            appContext,
            "YOUR_MIXPANEL_TOKEN",
            false,
        )
    }
    fun getMixpanel(): MixpanelAPI = mixpanelLazy.value

    /**
     * Caches the entitlement flag under plusKey, so it is known at start-up before the purchases
     * library answers.
     */
    val prefs = application.getSharedPreferences(
        "com.melvozo.campernight.subscriptions",
        Context.MODE_PRIVATE,
    )
    val plusKey = "hasPlusSubscription"

    val appContext: Context = getApplication<Application>().applicationContext

    init {
        signInWithFirebase()
        // Publishes the cached flag first; the customer-info request below is issued afterwards,
        // so its answer replaces this value and is not replaced by it.
        plusLiveData.value = prefs.getBoolean(plusKey, false)

        Purchases.sharedInstance.getCustomerInfoWith(
            onError = ::reportError,
            onSuccess = { customerInfo ->
                updateSubscription(customerInfo)
            },
        )
    }

    private fun reportError(error: PurchasesError) {
        FirebaseCrashlytics.getInstance().recordException(Exception(error.message))
    }

    fun hasPlus(): Boolean = plusLiveData.value ?: false

    fun publishCurrentUser() {
        // Does nothing while no user is loaded.
        userLiveData.value?.let { u ->
            stateLiveData.value = LoggedInState(u)
        }
    }

    fun signInWithFirebase() {
        // Without a current Firebase user, the state stays as it is.
        FirebaseAuth.getInstance().currentUser?.let { account ->
            stateLiveData.value = LoadingState
            account
                .reload()
                .addOnCompleteListener(AuthTaskListener(this, 0))
        }
    }

    /** An error shown over the current screen; the loaded user stays. */
    fun postError(message: String) {
        stateLiveData.value = ErrorState(message, userLiveData.value)
    }

    /** Uploads the picked picture; the edit screen saves the form once it is stored. */
    fun saveProfilePictureAddress(image: Image) {
        viewModelScope.launch {
            ProfilePictureUploadCoroutine(this@AccountViewModel, image).run()
        }
    }

    /** Saves the profile form: the updated user comes back as ProfileSavedState. */
    fun updateUser(model: UpdateUserModel) {
        // Loading shows until ProfileResultHandler sets ProfileSavedState, or an ErrorState that
        // keeps the current user.
        stateLiveData.value = LoadingState
        userService.userEndpoints.updateUser(model).enqueue(ProfileResultHandler(this))
    }

    fun logOut() {
        // In-memory state is cleared first, so observers see LoggedOutState, no user and no plus
        // flag before the stored values are reset.
        userLiveData.value = null
        stateLiveData.value = LoggedOutState
        plusLiveData.value = false

        val e = prefs.edit()
        e.putBoolean(plusKey, false)
        e.apply()

        tokenProvider.saveAuthToken("")

        FirebaseCrashlytics.getInstance().setUserId("")

        Purchases.sharedInstance.logOut()

        getMixpanel().reset()
    }

    fun updateSubscription(customerInfo: CustomerInfo) {
        // A missing "plus" entitlement counts as inactive: with no such key, active is false and
        // false is cached.
        val active = customerInfo.entitlements["plus"]?.isActive ?: false
        plusLiveData.value = active

        getMixpanel().people.set(
            "plus_subscription",
            active,
        )

        val e = prefs.edit()
        e.putBoolean(plusKey, active)
        e.apply()
    }
}
