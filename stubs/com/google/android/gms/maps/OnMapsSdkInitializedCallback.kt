// Stand-in for the Maps SDK's OnMapsSdkInitializedCallback: told which renderer the SDK uses.
package com.google.android.gms.maps

fun interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}
