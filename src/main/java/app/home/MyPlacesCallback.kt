package app.home

import com.melvozo.campernight.model.Place
import com.melvozo.campernight.service.Result
import util.notifyChanged
import kotlin.jvm.internal.Lambda

internal class MyPlacesCallback(
    private val owner: PlaceDetailsViewModel,
) : Lambda<Unit>(1),
    Function1<Result<List<Place>>?, Unit> {
    /**
     * Own places are replaced, then the same items are added to allPlaces and observers
     * notified once.
     */
    override fun invoke(result: Result<List<Place>>?) {
        // Failures and null results leave myPlaces and allPlaces unchanged.
        when (result) {
            is Result.Success -> {
                owner.myPlaces.value = result.data.toMutableList()
                // Nothing is added when the allPlaces value is null, but the notification still
                // fires.
                result.data.forEach {
                    (owner.allPlaces.value)?.add(it)
                }
                // Adding to the set does not notify by itself, so observers hear once after the
                // loop rather than once per place.
                owner.allPlaces.notifyChanged()
            }
            else -> Unit
        }
    }
}
