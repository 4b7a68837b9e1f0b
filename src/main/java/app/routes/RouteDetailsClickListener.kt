/*
 * Handles clicks on route details views. Kind 0 opens an options popup anchored to the clicked
 * view. Any other kind returns to the home destination on the back stack.
 */
package app.routes

import android.view.View
import android.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import app.placedetails.ui.MenuItemClickListener
import com.melvozo.campernight.R
import com.melvozo.campernight.routes.RouteDetailsFragment

class RouteDetailsClickListener(private val fragment: RouteDetailsFragment, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val popup = PopupMenu(fragment.requireContext(), view)
                popup.menuInflater.inflate(R.menu.menu_more_options, popup.menu)
                // Taps on menu items are passed to MenuItemClickListener with this fragment and
                // kind 1.
                popup.setOnMenuItemClickListener(MenuItemClickListener(fragment, 1))
                popup.show()

            }
            else -> {
                // Pop the back stack back to the destination, keeping it
                fragment.findNavController().popBackStack(R.id.homeFragment, false)
            }
        }
    }
}
