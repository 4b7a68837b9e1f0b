package profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation from the profile screen to the Plus paywall for someone without Plus.
 */
class ProfileSignedOutDirections : NavDirections {
    /**
     * Someone without Plus always lands on the paywall; there is nothing to pass.
     */
    override val actionId: Int = R.id.action_profile_to_paywall
    override val arguments: Bundle get() = Bundle()
}
