/*
 * Shared click handler whose integer action decides which untyped constructor arguments it expects
 * and what a click does. Action 0 opens the support page for the current user and closes the
 * rating dialog. Any other action opens a place options popup anchored to the clicked view. The
 * casts are not checked against the action, so passing arguments of the wrong type for an action
 * throws ClassCastException at click time.
 */
package app.home

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import support.SupportUrls
import app.placedetails.ui.MenuItemClickListener
import com.melvozo.campernight.R
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.model.User
import com.melvozo.campernight.place_details.PlaceDetailsView

class ClickActionListener(
    private val host: Any?,
    private val data: Any?,
    private val extra: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = host as HomeFragment
                val context = data as Context
                val dialog = extra as AlertDialog
                Analytics.logEvent("rating_alert.contact_us.click", emptyMap())
                val user = fragment.accountViewModel.userLiveData.value
                // When no user is loaded, user is null and a null id is passed to
                // SupportUrls.build.
                fragment.openUrl(SupportUrls.build(context, user?.id))
                dialog.dismiss()
            }
            else -> {
                val detailsView = host as PlaceDetailsView
                val place = data as Place
                // The popup needs the clicked view as its anchor, so a null view throws
                // NullPointerException here.
                val anchor = view!!
                val belongsToUser = place.belongsToUser(extra as User?)
                val popupMenu = PopupMenu(detailsView.context, anchor)
                popupMenu.menuInflater.inflate(R.menu.place_options, popupMenu.menu)
                // Adding a photo is offered only to the place's owner, and reporting an error is
                // offered only to everyone else.
                if (belongsToUser) {
                    popupMenu.menu.removeItem(R.id.menu_action_report_error)
                } else {
                    popupMenu.menu.removeItem(R.id.menu_action_add_photo)
                }
                popupMenu.setOnMenuItemClickListener(MenuItemClickListener(detailsView, 0))
                popupMenu.show()
            }
        }
    }
}
