/*
 * Holds the optional Place argument of the park-here screen and rebuilds it from a Bundle with
 * fromBundle. Equality, hashing and toString are all based on that single value.
 */
package app.parkhere

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs
import com.melvozo.campernight.model.Place

import java.io.Serializable

class ParkHereFragmentArgs(
    val place: Place?,
) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ParkHereFragmentArgs {
            // The class loader is set before reading so that a Place stored as a Parcelable can be
            // unmarshalled.
            bundle.setClassLoader(ParkHereFragmentArgs::class.java.classLoader)
            val place: Place?
            if (bundle.containsKey("place")) {
                // The check uses Place's declared type. Both accepted cases read the value with
                // the same untyped get call and cast it to Place?.
                if (Parcelable::class.java.isAssignableFrom(Place::class.java) || Serializable::class.java.isAssignableFrom(
                        Place::class.java
                    )
                ) {
                    place = bundle.get("place") as Place?
                } else {
                    throw UnsupportedOperationException(
                        Place::class.java.name + " must implement Parcelable or Serializable or must"
                                + " be an Enum."
                    )
                }
            } else {
                // A missing key produces a null place rather than an error.
                place = null
            }
            return ParkHereFragmentArgs(place)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkHereFragmentArgs) return false
        if (place != other.place) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode returns 0 for null, so an args object without a place hashes
        // to 0.
        val result = place.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParkHereFragmentArgs(" +
                "place=$place)"
    }
}
