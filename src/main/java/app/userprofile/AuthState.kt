package app.userprofile

/**
 * Where the account's sign-in stands: LoggedOutState, LoadingState or LoggedInState.
 */
sealed class AuthState

object LoggedOutState : AuthState()

object LoadingState : AuthState()
