package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import s0.E_2

/**
 * The source string is passed as the paywall's only argument.
 */
data class PayWallActionArgs(
    val source: String,
) : E_2 {
    override fun b(): Int = R.id.action_place_details_to_pay_wall

    override fun a(): Bundle {
        return Bundle().apply {
            putString("source", source)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToPayWallFragment(source=$source)"
}
