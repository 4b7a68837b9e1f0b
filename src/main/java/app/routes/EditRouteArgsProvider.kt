/*
 * Supplies EditRouteFragment values lazily by kind: kind 0 returns the fragment's argument bundle,
 * throwing if it is null, and any other kind returns the fragment itself.
 */
package app.routes

import com.melvozo.campernight.routes.EditRouteFragment

class EditRouteArgsProvider(
    private val fragment: EditRouteFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                fragment.arguments
                    ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
            }
            else -> fragment
        }
    }
}
