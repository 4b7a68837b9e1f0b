/*
 * On a successful fetch, puts the place into allPlaces, calls notifyChanged and then hands the
 * place to the optional callback. Failure and null results change nothing.
 */
package app.home

import com.melvozo.campernight.model.Place
import com.melvozo.campernight.service.Result
import util.notifyChanged
import kotlin.jvm.internal.Lambda

internal class PlaceAddedCallback(
    private val owner: PlaceDetailsViewModel,
    private val callback: ((place: Place) -> Any)?,
) : Lambda<Unit>(1),
    Function1<Result<Place>?, Unit> {
    override fun invoke(result: Result<Place>?) {
        when (result) {
            is Result.Success -> {
                val place = result.data
                // A place fetched again replaces its older copy (places are equal by id).
                owner.allPlaces.value?.remove(place)
                owner.allPlaces.value?.add(place)
                owner.allPlaces.notifyChanged()
                // The callback runs after notifyChanged, so it sees allPlaces already updated.
                callback?.invoke(place)
            }
            else -> Unit
        }
    }
}
