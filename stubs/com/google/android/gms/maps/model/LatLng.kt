// Stands in for Google Maps' LatLng: an immutable latitude/longitude pair in degrees.
package com.google.android.gms.maps.model

/**
 * Kept as given, unlike the SDK, which clamps latitude and wraps longitude.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
