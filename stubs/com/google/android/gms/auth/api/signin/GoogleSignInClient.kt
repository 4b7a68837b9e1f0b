// Stands in for Play services' GoogleSignInClient: the sign-in intent (answered by the host's
// account chooser, GoogleSignIn.chooseAccount) and sign-out.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val activity: Activity, private val options: GoogleSignInOptions) {

    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .setPackage(activity.packageName)
            .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
            .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.emailRequested)

    /**
     * Clears nothing and succeeds at once.
     */
    fun signOut(): Task<Void?> = Tasks.forResult(null)
}
