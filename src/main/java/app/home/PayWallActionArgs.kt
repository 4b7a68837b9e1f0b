/*
 * Holds the source string for the paywall navigation action. On each read, arguments returns a new
 * Bundle with it under the key source.
 */
package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import androidx.navigation.NavDirections

data class PayWallActionArgs(
    val source: String,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_details_to_pay_wall

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("source", source)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToPayWallFragment(source=$source)"
}
