// Stands in for Firebase Auth's FirebaseUser: the signed-in account; its ID token is a JWT whose
// payload holds iss, sub (the uid), name and email.
package com.google.firebase.auth

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseUser internal constructor(val uid: String, val email: String?, val displayName: String?) {

    /** Asks the service for the account again; it still exists while signed in. */
    fun reload(): Task<Void?> =
        if (FirebaseAuth.getInstance().currentUser?.uid == uid) Tasks.forResult(null)
        else Tasks.forException(FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this account"))

    /**
     * forceRefresh is ignored; Firebase reuses an unexpired token unless it is true.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val claims = JSONObject()
            .put("iss", "https://securetoken.google.com/campernight")
            .put("sub", uid)
            .put("name", displayName.orEmpty())
        email?.let { claims.put("email", it) }
        return Tasks.forResult(GetTokenResult(GoogleSignIn.unsignedJwt(claims)))
    }
}
