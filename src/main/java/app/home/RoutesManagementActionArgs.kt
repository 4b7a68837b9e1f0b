/*
 * Holds the place id for the routes management navigation action. On each read, arguments returns
 * a new Bundle with it under the key placeId.
 */
package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import androidx.navigation.NavDirections

data class RoutesManagementActionArgs(
    val placeId: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_details_to_routes_management

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("placeId", placeId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToRoutesManagementFragment(placeId=$placeId)"
}
