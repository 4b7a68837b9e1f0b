/*
 * Parcelable latitude and longitude with a text form and a LatLng view.
 */
package com.melvozo.campernight.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    /**
     * Joins both values at six decimals, e.g. 48.1 and 11.5 give "48.100000,11.500000".
     */
    val coordinates: String
        get() {
            return "${latitude.locationDecimals},${longitude.locationDecimals}"
        }

    val latlng: LatLng get() = LatLng(latitude, longitude)
}
