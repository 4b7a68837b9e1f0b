// The route details kind of app.placedetails.ui.MenuItemClickListener (any menuType but 0), kept
// here until the route screens are in the build; it goes back into its when.
package app.placedetails.ui

import app.navigation.NavigationHelper
import app.placedetails.ConfirmDeleteListener
import app.placedetails.NoOpClickListener
import app.routes.ActionRouteDetailsFragmentToEditRouteFragment
import com.melvozo.campernight.R
import com.melvozo.campernight.routes.RouteDetailsFragment

    when (menuType) {
      else -> {
        val fragment = owner as RouteDetailsFragment
        when (menuItem.itemId) {
          // Deleting asks for confirmation first; cancel does nothing and accept hands off to the
          // delete listener.
          R.id.menu_action_delete_route -> {
            T2.b_2(fragment.requireContext())
              .apply {
                (c as h.d_2).e = fragment.resources.getString(R.string.delete_guide_body)
                k(fragment.resources.getString(R.string.cancel_button), NoOpClickListener())
                l(
                  fragment.resources.getString(R.string.accept_button),
                  ConfirmDeleteListener(fragment, 2)
                )
              }.i()
          }
          R.id.menu_action_edit_route -> {
            // Opens the editor with the route this details screen was given.
            val route = fragment.args.guide
            NavigationHelper.navigate(
              fragment,
              ActionRouteDetailsFragmentToEditRouteFragment(route)
            )
          }
        }
      }
    }
