package app.placedetails.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.PlaceDetailsView

// menuType 0 handles the place details menu, any other value the route details menu (that kind
// waits in unbuilt/ until the route screens build)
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
    }
    return true
  }
}
