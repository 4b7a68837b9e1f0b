package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import s0.E_2

/**
 * The user id is passed as the public profile's only argument.
 */
data class PublicProfileActionArgs(
    val userId: String,
) : E_2 {
    override fun b(): Int = R.id.action_public_profile

    override fun a(): Bundle {
        return Bundle().apply {
            putString("userId", userId)
        }
    }

    override fun toString(): String = "ActionHomeFragmentToPublicProfile(userId=$userId)"
}
