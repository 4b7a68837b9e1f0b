// Stands in for Firebase Crashlytics (crash reporting): keeps the reported exceptions, custom keys and
// user id in memory; nothing is sent.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val recorded = mutableListOf<Throwable>()
    var userId: String = ""
        private set

    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    val customKeys = mutableMapOf<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
