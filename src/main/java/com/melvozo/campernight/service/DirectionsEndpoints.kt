package com.melvozo.campernight.service

import com.melvozo.campernight.model.RouteDirections
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google's Directions API; points are "latitude,longitude" (Location.coordinates) and waypoints
 * are joined with "|".
 */
interface DirectionsEndpoints {

    /**
     * All three parameters are non-null, so each one is always sent, waypoints included.
     */
    @GET("maps/api/directions/json")
    fun getDirections(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("waypoints") waypoints: String
    ): CallResult<RouteDirections>
}
