/*
 * Pairs a status string with a list of Route values.
 */
package com.melvozo.campernight.model

data class RouteDirections (
    val status: String,
    val routes: List<Route>,
)
