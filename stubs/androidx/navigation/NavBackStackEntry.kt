// Stands in for androidx.navigation.NavBackStackEntry: one destination on the back stack with its
// arguments and the fragment that shows it.
package androidx.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Not a LifecycleOwner or ViewModelStoreOwner here, unlike the library's entry.
 */
class NavBackStackEntry internal constructor(
    val destination: NavDestination,
    val arguments: Bundle?,
    internal val fragment: Fragment?
)
