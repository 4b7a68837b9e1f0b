// Stands in for Firebase Remote Config: the activated parameter values (none are fetched here), read
// with Remote Config's defaults for a missing key (false for a boolean).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val activated = mutableMapOf<String, String>()

    fun getBoolean(key: String): Boolean = activated[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
