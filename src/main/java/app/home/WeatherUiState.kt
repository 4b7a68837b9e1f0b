package app.home

/**
 * State of the selected place's forecast: none, failed, loading, or loaded (WeatherState).
 */
sealed class WeatherUiState

/**
 * Also the state for users without Plus, so it does not mean a failure.
 */
object WeatherEmpty : WeatherUiState()

object WeatherError : WeatherUiState()

object WeatherLoading : WeatherUiState()
