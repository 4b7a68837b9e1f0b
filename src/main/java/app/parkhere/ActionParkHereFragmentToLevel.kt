package app.parkhere

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation action from park here to the level.
 */
class ActionParkHereFragmentToLevel : NavDirections {
    override val actionId: Int get() = R.id.action_park_here_fragment_to_level

    override val arguments: Bundle get() = Bundle()
}
