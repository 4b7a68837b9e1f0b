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
    /**
     * A null result leaves the weather state unchanged; failure sets it to Empty.
     */
    override fun invoke(p1: Result<WeatherForecast>?) {
        if (p1 is Result.Success) {
            owner.weatherState.value = WeatherState(p1.data)
        } else if (p1 is Result.Failure) {
            owner.weatherState.value = WeatherEmpty
        }
    }
}
