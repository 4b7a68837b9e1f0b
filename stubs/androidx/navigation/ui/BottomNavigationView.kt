// Stands in for androidx.navigation.ui's BottomNavigationView.setupWithNavController (NavigationUI):
// a tab tap navigates to the destination with the item's id, popping back to the graph's start
// destination first; each destination change checks the tab of that destination (or of a graph
// holding it).
package androidx.navigation.ui

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

fun BottomNavigationView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item ->
        if (navController.currentDestination?.id == item.itemId) {
            true
        } else {
            val startId = navController.graph.startDestinationId
            if (item.itemId == startId) {
                navController.popBackStack(startId, false)
            } else {
                // No catch here: an unknown item id throws, where the library's NavigationUI
                // returns false.
                navController.navigate(item.itemId, null, NavOptions.Builder().setPopUpTo(startId, false).build())
            }
            navController.currentDestination?.hierarchy?.any { it.id == item.itemId } == true
        }
    }
    val viewRef = WeakReference(this)
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(
            controller: NavController,
            destination: androidx.navigation.NavDestination,
            arguments: android.os.Bundle?
        ) {
            val view = viewRef.get()
            if (view == null) {
                controller.removeOnDestinationChangedListener(this)
                return
            }
            val menu = view.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (destination.hierarchy.any { it.id == item.itemId }) {
                    item.isChecked = true
                    view.invalidate()
                }
            }
        }
    })
}
