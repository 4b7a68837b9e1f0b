package app.placedetails

import com.melvozo.campernight.model.PlaceService
import id.zelory.compressor.Compression
import id.zelory.compressor.constraint.default

internal class ItemMapper private constructor(private val kind: Int) :
    Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        // Kind 0 adds the default compression constraint and returns Unit, 1 returns the string unchanged, any other
        // kind maps a service to its enum name.
        return when (kind) {
            0 -> {
                (value as Compression).default()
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
