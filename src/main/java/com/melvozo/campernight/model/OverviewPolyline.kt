/*
 * Wraps a route overview polyline's points as one string value.
 */
package com.melvozo.campernight.model

data class OverviewPolyline(
    val points: String
)
