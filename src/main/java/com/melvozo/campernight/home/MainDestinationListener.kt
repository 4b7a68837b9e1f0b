package com.melvozo.campernight.home

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * The destination listener MainActivity registers on its nav controller. The bottom navigation
 * already follows the destinations through setupWithNavController; nothing in the app shows
 * further work done on a destination change, so the listener holds the activity and does nothing
 * more.
 */
class MainDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    /**
     * NavController calls this on every destination change. It also calls it once right away on
     * registration when a destination is already current.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
    }
}
