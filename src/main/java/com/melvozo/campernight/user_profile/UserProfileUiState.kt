package com.melvozo.campernight.user_profile

/**
 * Where loading a public profile stands: nothing asked yet, loading, the profile loaded, its
 * contributions loaded too, or an error with its message.
 */
sealed class UserProfileUiState {
    /**
     * Only Error carries data. The other states are singletons, so comparing by identity works.
     */
    object Idle : UserProfileUiState()

    object Loading : UserProfileUiState()

    object ProfileLoaded : UserProfileUiState()

    object ContributionsLoaded : UserProfileUiState()

    class Error(val message: String) : UserProfileUiState()
}
