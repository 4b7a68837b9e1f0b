package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import s0.E_2

/**
 * The place id is passed as the routes screen's only argument.
 */
data class RoutesManagementActionArgs(
    val placeId: String,
) : E_2 {
    override fun b(): Int = R.id.action_place_details_to_routes_management

    override fun a(): Bundle {
        return Bundle().apply {
            putString("placeId", placeId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToRoutesManagementFragment(placeId=$placeId)"
}
