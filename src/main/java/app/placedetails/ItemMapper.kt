package app.placedetails

import com.melvozo.campernight.model.PlaceService
import compression.BuilderItem
import compression.ItemListBuilder

internal class ItemMapper private constructor(private val kind: Int) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        // Kind 0 appends an empty item and returns Unit, 1 returns the string unchanged, any other
        // kind maps a service to its enum name.
        return when (kind) {
            0 -> {
                val item = value as ItemListBuilder
                item.getItems().add(BuilderItem())
                Unit
            }

            1 -> {
                (value as String)
            }

            else -> {
                (value as PlaceService).name
            }
        }
    }

    companion object {
        @JvmField
        val COMPRESSOR = ItemMapper(0)

        @JvmField
        val IDENTITY = ItemMapper(1)

        @JvmField
        val NAME_MAPPER = ItemMapper(2)
    }
}
