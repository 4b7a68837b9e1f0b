/*
 * Describes a map area as a center point plus latitude and longitude extents, and derives from
 * them a Maps LatLng and a south-west/north-east corner box.
 */
package com.melvozo.campernight.model

import com.google.android.gms.maps.model.LatLng

data class MapRegion(
    val centerCoordinates: Coordinates,
    val span: Span
) {

    /**
     * Computed once from the center at construction; being declared in the body, it is left out of
     * equals, hashCode and toString.
     */
    var latlng: LatLng = LatLng(centerCoordinates.latitude, centerCoordinates.longitude)

    data class Coordinates(
        val latitude: Double,
        val longitude: Double
    )

    data class Span(
        val latitudeDelta: Double,
        val longitudeDelta: Double
    )

    data class BoundingBox(
        val southWest: Coordinates,
        val northEast: Coordinates
    )

    /**
     * Each delta is applied on both sides of the center, so center latitude 10 with delta 2 gives
     * a box from 8 to 12.
     */
    fun getBoundingBox(): BoundingBox {
        val bottomLeftCoords = Coordinates(
            centerCoordinates.latitude - span.latitudeDelta,
            centerCoordinates.longitude - span.longitudeDelta
        )
        val topRightCoords = Coordinates(
            centerCoordinates.latitude + span.latitudeDelta,
            centerCoordinates.longitude + span.longitudeDelta
        )
        return BoundingBox(bottomLeftCoords, topRightCoords)
    }
}
