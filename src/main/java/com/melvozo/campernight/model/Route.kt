/*
 * Moshi reads the JSON key overview_polyline into overviewPolyline; legs map by name.
 */
package com.melvozo.campernight.model

import com.squareup.moshi.Json

data class Route (
    val legs: List<Leg>,
    @Json(name = "overview_polyline") val overviewPolyline: OverviewPolyline
)
