// Stands in for Firebase Crashlytics (crash reporting): keeps the reported exceptions and user id in
// memory; nothing is sent.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val recorded = mutableListOf<Throwable>()
    var userId: String = ""
        private set

    fun recordException(throwable: Throwable) {
        recorded += throwable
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
