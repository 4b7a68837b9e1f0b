/*
 * Keeps a menu bar's checked item in step with navigation. On each destination change it checks
 * every menu item whose id matches the new destination and skips floating destinations. Once the
 * weakly held view is gone, it unregisters itself from the controller.
 */
package app.navmenu

import analytics.Analytics
import navgraph.Controller
import navgraph.Destination
import navgraph.DestinationChangedListener
import navgraph.FloatingDestination
import navgraph.HostController
import navview.MenuBarView
import java.lang.ref.WeakReference

class NavigationViewUpdater(
    val viewRef: WeakReference<MenuBarView>,
    val controller: HostController
) : DestinationChangedListener {

    override fun onDestinationChanged(controller: Controller, destination: Destination) {
        val navView = viewRef.get()
        if (navView == null) {
            this.controller.destinationListeners.remove(this)
        } else if (destination !is FloatingDestination) {
            val menu = navView.menu
            val size = menu.size()
            for (item in (0 until size).map { menu.getItem(it) }) {
                if (Analytics.matchesDestination(item.itemId, destination)) {
                    item.isChecked = true
                }
            }
        }
    }
}
