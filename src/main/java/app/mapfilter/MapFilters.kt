/*
 * Holds the map filter choices. entryCount adds the chosen place types, the chosen services and
 * one for a set rating, so 2 types, 1 service and rating 3.5 give 4.
 */
package app.mapfilter

import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType

data class MapFilters(
    var placeTypes: MutableSet<PlaceType> = mutableSetOf(),
    var services: MutableSet<PlaceService> = mutableSetOf(),
    var rating: Double? = null, // nullable for optional filter
) {
    val entryCount: Int
        get() = placeTypes.count() + services.count() + (if (rating != null) 1 else 0)
}
