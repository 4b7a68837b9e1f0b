/*
 * UI state variant that carries a loaded weather forecast for display.
 */
package app.home

import com.melvozo.campernight.model.WeatherForecast

class WeatherState(val weatherForecast: WeatherForecast) : WeatherUiState()
