// Stands in for Firebase Auth's AuthCredential: a provider's ID token to sign in with.
package com.google.firebase.auth

class AuthCredential internal constructor(val provider: String, val idToken: String?)
