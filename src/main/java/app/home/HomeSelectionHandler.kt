package app.home

import com.melvozo.campernight.model.Place
import kotlin.jvm.internal.Lambda

// kind selects which of the shared callbacks this instance serves.
internal class HomeSelectionHandler(
    private val owner: PlaceDetailsViewModel,
    private val kind: Int,
) : Lambda<Any>(1),
    Function1<Any?, Any> {
    /**
     * Kinds 0 to 2 refresh the UI, 3 selects the place with resetZoomLevel true, and any other
     * kind returns a Boolean filter result.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0, 1, 2 -> {
                owner.refreshUi()
                return Unit
            }
            3 -> {
                owner.selectPlace(p1 as Place, true)
                return Unit
            }
            else -> {
                // p1 must be a Place here; any other type fails the cast.
                val place = p1 as Place
                // True only for a reported place that is already in the reported list.
                return place.isReported &&
                    owner.myPlaces.value?.contains(place) == true
            }
        }
    }
}
