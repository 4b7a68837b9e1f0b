// Stands in for Play services' GoogleSignInAccount: the Google account a sign-in chose, with the ID
// token (a JWT) when the options asked for one.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(
    val id: String,
    val email: String?,
    val displayName: String?,
    val idToken: String?,
)
