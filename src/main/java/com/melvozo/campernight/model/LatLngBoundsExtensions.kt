/*
 * Converts between Google Maps LatLngBounds and MapRegion in both directions.
 */
package com.melvozo.campernight.model

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Takes the south-west and north-east corners from the region's bounding box.
 */
fun MapRegion.toLatLngBounds() = LatLngBounds(
    LatLng(
        getBoundingBox().southWest.latitude,
        getBoundingBox().southWest.longitude
    ),
    LatLng(
        getBoundingBox().northEast.latitude,
        getBoundingBox().northEast.longitude
    )
)

/**
 * Center becomes the coordinates and each delta is half the extent, e.g. latitudes 10 to 20 give
 * center 15, latitudeDelta 5.
 */
fun LatLngBounds.toMapRegion() = MapRegion(
    MapRegion.Coordinates(
        latitude = center.latitude,
        longitude = center.longitude,
    ),
    MapRegion.Span(
        latitudeDelta = (northeast.latitude - southwest.latitude) / 2f,
        longitudeDelta = (northeast.longitude - southwest.longitude) / 2f
    )
)
