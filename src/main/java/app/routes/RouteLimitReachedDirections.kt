package app.routes

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * To the paywall from routes management, when a free user's route already holds the most stops
 * allowed; the paywall's source says where it was opened from.
 */
class RouteLimitReachedDirections : NavDirections {
    override val actionId: Int get() = R.id.action_routesManagementFragment_to_payWallFragment

    override val arguments: Bundle get() = Bundle().apply {
        // The key must match the paywall's "source" argument name.
        putString("source", "routes")
    }
}
