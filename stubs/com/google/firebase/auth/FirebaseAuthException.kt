// Stands in for Firebase Auth's FirebaseAuthException: a sign-in request failed, with its error code.
package com.google.firebase.auth

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
