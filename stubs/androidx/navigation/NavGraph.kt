// Stands in for androidx.navigation.NavGraph: the destinations of a navigation graph and the one
// shown first.
package androidx.navigation

class NavGraph internal constructor() : NavDestination() {
    internal val nodes = LinkedHashMap<Int, NavDestination>()
    var startDestinationId: Int = 0
        internal set

    /** The destination with this id in this graph or in the graphs nested in it. */
    fun findNode(resId: Int): NavDestination? {
        if (resId == id) {
            return this
        }
        nodes[resId]?.let { return it }
        return nodes.values.asSequence().filterIsInstance<NavGraph>().mapNotNull { it.findNode(resId) }.firstOrNull()
    }
}
