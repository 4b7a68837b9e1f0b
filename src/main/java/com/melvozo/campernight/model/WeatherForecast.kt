/*
 * Holds daily forecasts as a Parcelable list for passing through Bundles.
 */
package com.melvozo.campernight.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WeatherForecast(
    val nextDays: List<DailyForecast>
) : Parcelable
