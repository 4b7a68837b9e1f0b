/*
 * Gives the name of a filter enum value for joining into text: kind 0 reads the item as a
 * PlaceService, and any other kind reads it as a PlaceType.
 */
package app.mapfilter

import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType

class EnumNameMapper(val kind: Int) : (Any?) -> String {
    override fun invoke(item: Any?): String = when (kind) {
        0 -> (item as PlaceService).name
        else -> (item as PlaceType).name
    }

    companion object {
        @JvmField val serviceNameMapper =
            EnumNameMapper(0)
        @JvmField val placeTypeNameMapper =
            EnumNameMapper(1)
    }
}
