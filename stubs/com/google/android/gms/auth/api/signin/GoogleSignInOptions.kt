// Stands in for Play services' GoogleSignInOptions: what the sign-in asks for (an ID token for a
// server client id, the email).
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val serverClientId: String?, val emailRequested: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var emailRequested = options.emailRequested

        fun requestIdToken(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun requestEmail(): Builder = apply { emailRequested = true }

        fun build() = GoogleSignInOptions(serverClientId, emailRequested)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
