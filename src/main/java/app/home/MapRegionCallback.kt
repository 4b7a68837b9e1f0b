package app.home

import com.melvozo.campernight.model.MapRegion
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.model.toLatLngBounds
import com.melvozo.campernight.service.Result
import util.notifyChanged
import kotlin.jvm.internal.Lambda

internal class MapRegionCallback(
    private val owner: PlaceDetailsViewModel,
    private val region: MapRegion,
) : Lambda<Unit>(1),
    Function1<Result<List<Place>>?, Unit> {
    override fun invoke(result: Result<List<Place>>?) {
        // The copy the backend returned replaces the one held (places are equal by id), so each
        // add returns true and a non-empty batch notifies.
        var shouldNotify = false
        if (result is Result.Success) {
            result.data.forEach {
                (owner.allPlaces.value)?.remove(it)
                val isAdded = (owner.allPlaces.value)?.add(it)
                if (isAdded == true) {
                    shouldNotify = true
                }
            }
            if (shouldNotify) {
                owner.allPlaces.notifyChanged()
            }
        }

        // Runs on failure too, so the map always zooms to the region.
        owner.updateBounds(region.toLatLngBounds(), true)
    }
}
