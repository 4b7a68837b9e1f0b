// Stands in for Play services' GoogleSignIn: the client for the given options and the account from
// the sign-in activity's result. chooseAccount plays the host's account chooser (what the Google
// sign-in activity answers when a person picks an account): the ID token is a JWT whose payload
// holds iss, aud (the server client id), sub, name and, when asked for, email.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

object GoogleSignIn {
    internal const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    internal const val EXTRA_SERVER_CLIENT_ID = "serverClientId"
    internal const val EXTRA_REQUEST_EMAIL = "requestEmail"
    private const val EXTRA_ID = "googleSignInAccount.id"
    private const val EXTRA_EMAIL = "googleSignInAccount.email"
    private const val EXTRA_NAME = "googleSignInAccount.displayName"
    private const val EXTRA_ID_TOKEN = "googleSignInAccount.idToken"

    /** Status code of a sign-in that ended without an account (the person backed out). */
    const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(activity, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(EXTRA_ID)
            ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED, "Sign in cancelled")))
        return Tasks.forResult(
            GoogleSignInAccount(
                id,
                data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN),
            )
        )
    }

    /** The result data of the sign-in activity started with signInIntent when the account is picked. */
    @JvmStatic
    fun chooseAccount(signInIntent: Intent, displayName: String, email: String): Intent {
        require(signInIntent.action == ACTION_SIGN_IN) { "Not a Google sign-in intent: $signInIntent" }
        val id = UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).mostSignificantBits.toULong().toString()
        val emailRequested = signInIntent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)
        val result = Intent()
            .putExtra(EXTRA_ID, id)
            .putExtra(EXTRA_NAME, displayName)
        if (emailRequested) {
            result.putExtra(EXTRA_EMAIL, email)
        }
        signInIntent.getStringExtra(EXTRA_SERVER_CLIENT_ID)?.let { audience ->
            val claims = JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", audience)
                .put("sub", id)
                .put("name", displayName)
            if (emailRequested) {
                claims.put("email", email)
            }
            // A real Google ID token is RS256-signed and has exp and iat; this one has neither.
            result.putExtra(EXTRA_ID_TOKEN, unsignedJwt(claims))
        }
        return result
    }

    /** header.payload. with an empty signature (alg none). */
    internal fun unsignedJwt(claims: JSONObject): String {
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".toByteArray(), flags)
        return header + "." + Base64.encodeToString(claims.toString().toByteArray(), flags) + "."
    }
}
