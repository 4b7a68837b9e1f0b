// Stand-in for the Google Places SDK entry point: keeps the API key it was initialised with; no network.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    var apiKey: String? = null
        private set

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null
}
