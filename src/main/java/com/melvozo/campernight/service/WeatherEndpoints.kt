/*
 * Fetches a forecast by coordinates passed as strings, e.g. lat=41.4&lon=2.2.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.WeatherForecast
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherEndpoints {

    @GET("weatherForecast")
    fun getWeatherForecast(@Query("lat") latitude: String, @Query("lon") longitude: String): CallResult<WeatherForecast>

}
