/*
 * Maps a forecast result to weather state: success wraps the forecast in WeatherState, failure
 * sets WeatherEmpty, and a null result leaves the previous state unchanged.
 */
package app.home

import com.melvozo.campernight.model.WeatherForecast
import com.melvozo.campernight.service.Result
import kotlin.jvm.internal.Lambda

/**
 * Updates the stored weather state from a forecast fetch result.
 */
internal class WeatherForecastCallback(
    private val owner: PlaceDetailsViewModel,
) : Lambda<Unit>(1),
    Function1<Result<WeatherForecast>?, Unit> {
    override fun invoke(result: Result<WeatherForecast>?) {
        if (result is Result.Success) {
            owner.weatherState.value = WeatherState(result.data)
        } else if (result is Result.Failure) {
            owner.weatherState.value = WeatherEmpty
        }
    }
}
