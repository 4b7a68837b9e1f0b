// Stands in for Firebase Cloud Messaging: the push registration token of this installation (made once,
// kept in the app's private preferences); no messages arrive on this host.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() {
            val preferences = (Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Context)
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
