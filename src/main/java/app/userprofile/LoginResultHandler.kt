/*
 * Applies a login result to AccountViewModel. On success it stores the session token and user and
 * publishes LoggedInState. It then links the same user id to crash reports, the purchases library
 * and analytics. A failure shows a fixed message and keeps whatever user was loaded.
 */
package app.userprofile

import installer.MultiTypeCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.melvozo.campernight.model.Session
import com.melvozo.campernight.service.Result
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class LoginResultHandler(
    private val viewModel: AccountViewModel,
): Function1<Result<Session>, Unit> {
    override fun invoke(
        result: Result<Session>,
    ) {
        when (result) {
            is Result.Success -> {
                result.data.let { session ->
                    viewModel.tokenProvider.saveAuthToken(session.token)
                    // The user is stored before the state changes, so an observer of LoggedInState
                    // that reads userLiveData finds the new user.
                    viewModel.userLiveData.value = session.user

                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        MultiTypeCallback(5),
                    )

                    FirebaseCrashlytics.getInstance().setUserId(session.user.id)

                    viewModel.stateLiveData.value = LoggedInState(
                        session.user,
                    )

                    // On success, CustomerInfoHandler syncs purchases and refreshes the plus flag
                    // for this user id.
                    Purchases.sharedInstance.logInWith(
                        appUserID = session.user.id,
                        onSuccess = CustomerInfoHandler(viewModel),
                    )

                    Purchases.sharedInstance.setEmail(session.user.email)
                    Purchases.sharedInstance.setDisplayName(session.user.name)

                    viewModel.getMixpanel().identify(
                        session.user.id,
                        true,
                    )
                    // The backslash keeps Kotlin from reading $email as a string template; the
                    // $-prefixed names are Mixpanel's reserved profile properties.
                    viewModel.getMixpanel().people.set(
                        "\$email",
                        session.user.email,
                    )
                    viewModel.getMixpanel().people.set(
                        "\$name",
                        session.user.name,
                    )
                    viewModel.getMixpanel().people.set(
                        "\$avatar",
                        session.user.profilePicture,
                    )
                }
            }
            is Result.Failure -> {
                // The message is the same whatever the failure's error was.
                viewModel.stateLiveData.value = ErrorState(
                    "Log in failed. Please try again.",
                    viewModel.userLiveData.value,
                )
            }
        }
    }
}
