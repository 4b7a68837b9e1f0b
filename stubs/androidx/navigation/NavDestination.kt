// Stands in for androidx.navigation.NavDestination: one node of the navigation graph (id, label,
// the fragment class it shows, its actions, argument defaults and deep link URL patterns).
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
    internal val deepLinks = ArrayList<String>()

    /** The action with this id here or, as the library does, on an enclosing graph. */
    fun getAction(id: Int): NavAction? = actions[id] ?: parent?.getAction(id)

    /** This destination and the graphs that hold it, innermost first. */
    val hierarchy: Sequence<NavDestination>
        get() = generateSequence(this) { it.parent }

    override fun toString(): String = "Destination(${className ?: id}) label=$label"
}

/** Stands in for androidx.navigation.NavAction: where an action goes and what it pops first. */
class NavAction internal constructor(
    val destinationId: Int,
    internal val popUpTo: Int,
    internal val popUpToInclusive: Boolean,
    val defaultArguments: Bundle
)
