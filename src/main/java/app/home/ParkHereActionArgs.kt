/*
 * Holds the optional place for the park-here navigation action and stores it in a Bundle under the
 * key place.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Place
import java.io.Serializable
import androidx.navigation.NavDirections

data class ParkHereActionArgs(
    val place: Place?,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_tracker_to_park_here

    override val arguments: Bundle get() {
        return Bundle().apply {
            // The check tests the Place class, not the value, so a null place is still written as
            // null. If Place implements neither interface, the Bundle stays empty and nothing is
            // thrown.
            if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                putParcelable("place", place as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                putSerializable("place", place as Serializable?)
            }
        }
    }

    override fun toString(): String = "ActionHomeFragmentToParkHereFragment(place=$place)"
}
