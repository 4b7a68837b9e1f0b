// Stand-in for the Maps SDK's MapsInitializer: records the renderer asked for; nothing to load here.
package com.google.android.gms.maps

import android.content.Context

object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    var renderer: Renderer? = null
        private set

    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
        renderer = preferredRenderer ?: Renderer.LATEST
        callback?.onMapsSdkInitialized(renderer!!)
        // Always 0 here, unlike the SDK, which can return a failure code.
        return 0
    }
}
