// Stands in for Firebase Auth's FirebaseUser: a signed-in account (none exists on this host).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

abstract class FirebaseUser {
    abstract fun reload(): Task<Void?>
}
