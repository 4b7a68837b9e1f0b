// Stands in for androidx.navigation.fragment.NavHostFragment: the fragment that owns a
// NavHostController for app:navGraph and shows the top back-stack entry's fragment in its own
// container (the ones below stay created without a view); with app:defaultNavHost the controller
// takes the back button.
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

open class NavHostFragment : Fragment() {
    private var graphId = 0
    private var defaultNavHost = false
    private var shown: NavBackStackEntry? = null
    private var controller: NavHostController? = null

    val navController: NavHostController
        get() = controller ?: throw IllegalStateException("NavController is not available before onCreate()")

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        graphId = attrs.getAttributeResourceValue(APP_NS, "navGraph", 0)
        defaultNavHost = attrs.getAttributeBooleanValue(APP_NS, "defaultNavHost", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val navHost = NavHostController(requireContext())
        controller = navHost
        navHost.entryFactory = { destination, arguments ->
            val fragment = destination.className?.let {
                Class.forName(it, true, requireContext().classLoader).getConstructor().newInstance() as Fragment
            }
            fragment?.arguments = arguments
            NavBackStackEntry(destination, arguments, fragment)
        }
        navHost.onBackStackChanged = { popped, top -> show(popped, top) }
        childFragmentManager.onPopBackStack = Runnable { navHost.popBackStack() }
        if (defaultNavHost) {
            navHost.setOnBackPressedDispatcher(this, requireActivity().onBackPressedDispatcher)
        }
        // savedInstanceState is ignored, so a recreated host starts again from the start or
        // deep-link destination, where the library restores the saved back stack.
        if (graphId != 0) {
            navHost.setGraph(graphId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).also { it.id = id }

    /** Removes the popped entries' fragments and shows the top one, keeping the one it covers. */
    private fun show(popped: List<NavBackStackEntry>, top: NavBackStackEntry?) {
        val transaction = childFragmentManager.beginTransaction()
        popped.mapNotNull { it.fragment }.forEach { transaction.remove(it) }
        val previous = shown
        if (previous != null && previous !in popped && previous !== top) {
            previous.fragment?.let { transaction.detach(it) }
        }
        top?.fragment?.let {
            if (it.isAdded) transaction.attach(it) else transaction.add(id, it, null)
        }
        shown = top
        transaction.commit()
    }

    companion object {
        private const val APP_NS = "http://schemas.android.com/apk/res-auto"

        /** The controller of the nearest NavHostFragment holding this fragment. */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            // Only the parent chain is walked, while the library also checks each level's primary
            // navigation fragment and the fragment's view.
            var current: Fragment? = fragment
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.navController
                }
                current = current.parentFragment
            }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }
    }
}
