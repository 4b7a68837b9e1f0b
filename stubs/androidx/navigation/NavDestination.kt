// Stands in for androidx.navigation.NavDestination: one node of the navigation graph (id, label,
// the fragment class it shows, its actions and argument defaults).
package androidx.navigation

import android.os.Bundle

open class NavDestination internal constructor() {
    var id: Int = 0
        internal set
    var label: CharSequence? = null
        internal set
    var parent: NavGraph? = null
        internal set
    internal var className: String? = null
    internal val actions = HashMap<Int, NavAction>()
    internal val defaultArguments = Bundle()

    /** The action with this id here or, as the library does, on an enclosing graph. */
    internal fun findAction(actionId: Int): NavAction? = actions[actionId] ?: parent?.findAction(actionId)

    /** This destination and the graphs that hold it, innermost first. */
    val hierarchy: Sequence<NavDestination>
        get() = generateSequence(this) { it.parent }

    override fun toString(): String = "Destination(${className ?: id}) label=$label"
}

internal class NavAction(
    val destinationId: Int,
    val popUpTo: Int,
    val popUpToInclusive: Boolean,
    val defaultArguments: Bundle
)
