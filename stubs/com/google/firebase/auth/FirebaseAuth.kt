// Stands in for Firebase Auth (sign-in service): signs in with a Google credential whose ID token is a
// JWT naming the account (sub) and keeps the signed-in user in the app's private preferences, as the
// library does, until signOut.
package com.google.firebase.auth

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

class FirebaseAuth private constructor() {

    val currentUser: FirebaseUser?
        get() {
            val stored = preferences().getString(KEY_USER, null) ?: return null
            val json = JSONObject(stored)
            return FirebaseUser(json.getString("uid"), json.optString("email").ifEmpty { null }, json.optString("name"))
        }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        // Only the payload is read here; Firebase's service checks the token's signature and
        // expiry.
        val claims = credential.idToken?.let(::jwtPayload)
        val googleId = claims?.optString("sub").orEmpty()
        if (claims == null || googleId.isEmpty()) {
            return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed"))
        }
        // The same Google account always gets the same Firebase uid.
        val uid = UUID.nameUUIDFromBytes("${credential.provider}:$googleId".toByteArray()).toString().replace("-", "").take(28)
        val user = JSONObject()
            .put("uid", uid)
            .put("email", claims.optString("email"))
            .put("name", claims.optString("name"))
        preferences().edit().putString(KEY_USER, user.toString()).apply()
        return Tasks.forResult(AuthResult(currentUser))
    }

    fun signOut() {
        preferences().edit().remove(KEY_USER).apply()
    }

    companion object {
        private const val KEY_USER = "currentUser"
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** The running app's preferences (the library finds its app the same way at start-up). */
        private fun preferences() = (Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context)
            .getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE)

        internal fun jwtPayload(token: String): JSONObject? {
            val parts = token.split(".")
            if (parts.size != 3) return null
            return runCatching { JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE))) }.getOrNull()
        }
    }
}
