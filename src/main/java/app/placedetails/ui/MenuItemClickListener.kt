package app.placedetails.ui

import android.view.MenuItem
import android.widget.PopupMenu
import app.navigation.NavigationHelper
import app.placedetails.ConfirmDeleteListener
import app.placedetails.NoOpClickListener
import app.routes.ActionRouteDetailsFragmentToEditRouteFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.PlaceDetailsView
import com.melvozo.campernight.routes.RouteDetailsFragment

// menuType 0 handles the place details menu, any other value the route details menu
class MenuItemClickListener(private val owner: Any, private val menuType: Int)
  : PopupMenu.OnMenuItemClickListener {
  /**
   * Always returns true, marking every item as handled, even unmatched ids.
   */
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    when (menuType) {
      0 -> {
        // The owner must match the menuType, otherwise the cast throws.
        val view = owner as PlaceDetailsView
        when (menuItem.itemId){
          // Adding a service or a photo both happen on the edit-place form.
          R.id.menu_action_add_service -> view.actionListener?.invoke(PlaceActions.SHOW_ANIMATION_OPTIONS)
          R.id.menu_action_add_photo -> view.actionListener?.invoke(PlaceActions.SHOW_ANIMATION_OPTIONS)
          R.id.menu_action_report_error -> view.actionListener?.invoke(PlaceActions.REPORT_ERROR)
        }
      }
      else -> {
        val fragment = owner as RouteDetailsFragment
        when (menuItem.itemId) {
          // Deleting asks for confirmation first; cancel does nothing and accept hands off to the
          // delete listener.
          R.id.menu_action_delete_route -> {
            MaterialAlertDialogBuilder(fragment.requireContext())
              .apply {
                setMessage(fragment.resources.getString(R.string.delete_guide_body))
                setNegativeButton(fragment.resources.getString(R.string.cancel_button), NoOpClickListener())
                setPositiveButton(
                  fragment.resources.getString(R.string.accept_button),
                  ConfirmDeleteListener(fragment, 2)
                )
              }.show()
          }
          R.id.menu_action_edit_route -> {
            // Opens the editor with the route this details screen shows (the fresh one once fetched;
            // the navigation arguments keep it as it was when the screen was opened).
            val route = fragment.guide
            NavigationHelper.navigate(
              fragment,
              ActionRouteDetailsFragmentToEditRouteFragment(route)
            )
          }
        }
      }
    }
    return true
  }
}
