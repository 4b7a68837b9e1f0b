package app.userprofile

import com.melvozo.campernight.model.User

/**
 * Where the account's sign-in stands: LoggedOutState, LoadingState or LoggedInState (ErrorState on
 * failures), and the edit screen's ProfileLoadedState and ProfileSavedState.
 */
sealed class AuthState

/**
 * A sealed class makes a when over AuthState exhaustive only if it covers every subclass. These
 * objects are singletons, compared by identity.
 */
object LoggedOutState : AuthState()

object LoadingState : AuthState()

/** The user came back from the picture upload; the edit form is saved next. */
class ProfileLoadedState(
    val user: User,
) : AuthState()

/** The edited profile was saved. */
object ProfileSavedState : AuthState()
