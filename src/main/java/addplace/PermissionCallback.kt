package addplace

import androidx.fragment.app.Fragment
import com.melvozo.campernight.home.HomeFragment

/**
 * Told whether a permission request was granted; kind 1 switches on the home map's my-location
 * layer.
 */
class PermissionCallback(val fragment: Fragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Kind 1 requires the fragment to be a HomeFragment, or the cast throws. A denial does
        // nothing, and so does any other kind.
        if (granted && kind == 1) {
            (fragment as HomeFragment).enableMyLocation()
        }
    }
}
