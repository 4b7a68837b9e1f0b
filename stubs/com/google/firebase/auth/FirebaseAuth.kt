// Stands in for Firebase Auth (sign-in service): no account is signed in on this host.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
