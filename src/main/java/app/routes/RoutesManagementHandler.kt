/*
 * The two branches feed each other. The list branch installs a SelectableGuideAdapter whose item
 * clicks come back to a new kind 0 handler. The click branch asks RoutesManagementViewModel to
 * toggle the screen's place in the clicked guide, and the reply to that request refreshes
 * myRoutes.
 */
package app.routes

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import analytics.Analytics
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.routes.RoutesManagementFragment

// kind 0 handles a click on a guide, any other kind shows the list of routes
class RoutesManagementHandler(private val fragment: RoutesManagementFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (kind) {
            0 -> {
                val guide = item as Guide
                val placeId = fragment.args.placeId
                // Removal is checked first, so a guide already at the step limit can still lose
                // this place.
                if (guide.steps.any { it.place.id == placeId }) {
                    fragment.routesViewModel.toggleRouteStep(guide, fragment.args.placeId)
                    Analytics.logEvent("place_details.remove_from_route.click", emptyMap())
                    return
                }
                // Example: a guide with 3 steps that does not hold the place, for a user without
                // plus, opens the limit screen; the same guide with 2 steps gets the place added.
                if (guide.steps.size >= 3 && !fragment.sharedViewModel.hasPlus()) {
                    fragment.findNavController().navigate(RouteLimitReachedDirections())
                } else {
                    fragment.routesViewModel.toggleRouteStep(guide, fragment.args.placeId)
                    Analytics.logEvent("place_details.add_to_route.click", emptyMap())
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val routes = item as List<SelectableGuide>

                // Exactly one pair is visible: the list with its button when routes has items, or
                // the fab with the empty layout when it is empty.
                fragment.binding!!.recyclerView.isVisible = !routes.isEmpty()
                fragment.binding!!.button.isVisible = !routes.isEmpty()
                fragment.binding!!.fab.isVisible = routes.isEmpty()
                fragment.binding!!.emptyLayout.isVisible = routes.isEmpty()

                fragment.binding!!.recyclerView.adapter = SelectableGuideAdapter(
                    routes,
                    fragment.requireContext(),
                    true,
                    RoutesManagementHandler(fragment, 0))
            }
        }
    }
}
