package app.navigation

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigation from a fragment that tolerates repeated or late calls: a second tap after the first
 * one already left the screen, or a delayed task whose fragment is gone, does nothing.
 */
object NavigationHelper {
    private const val TAG = "NavigationHelper"

    /** Navigates only when the action (or destination) can be reached from the current one. */
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) {
        // A detached fragment has no nav controller, so findNavController would throw.
        if (!fragment.isAdded) {
            return
        }
        val controller = fragment.findNavController()
        // The current destination is null before a graph is set.
        val current = controller.currentDestination ?: return
        // Accepts an action of the current destination or a destination id; navigate would throw
        // for anything else.
        if (current.getAction(directions.actionId) == null && controller.graph.findNode(directions.actionId) == null) {
            Log.w(TAG, "No navigation $directions from $current")
            return
        }
        controller.navigate(directions)
    }

    /** Runs the block with the fragment's context while the fragment still shows its view. */
    @JvmStatic
    fun runWhenVisible(fragment: Fragment, block: (Any?) -> Unit) {
        // view is null after onDestroyView even while the fragment is still added, for example on
        // the back stack.
        if (fragment.isAdded && fragment.view != null) {
            block(fragment.requireContext())
        }
    }
}
