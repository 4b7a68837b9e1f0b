/*
 * Checks that a cold start lands on the home map. It starts Backend, launches MainActivity through
 * Robolectric and idles the main looper. It then asserts the application singleton, the nav host's
 * destination and shown fragment, and the bottom bar's tab order and selection.
 */
package com.melvozo.campernight

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric builds the Application from the manifest, which the singleton check below depends
 * on.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsOnTheHomeMapWithTheBottomNavigation() {
        // Before the app's first REST call: RestProvider keeps the base URL it starts with.
        Backend.start()
        // setup takes the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs queued main-thread work, such as fragment transactions, so the start destination is
        // shown before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(RuntimeEnvironment.getApplication(), CampernightApp.instance)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)
        // The shown fragment is in the nav host's child manager, under the same container id.
        val shown = navHost.childFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // isShown holds only when the view is attached and it and every ancestor are visible.
        assertTrue(shown is HomeFragment && shown.view?.isShown == true)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val tabs = (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId }
        // The menu's item order is the tab order, so reordering the tabs fails this check.
        assertEquals(listOf(R.id.homeFragment, R.id.favoritesFragment, R.id.myRoutesFragment, R.id.navigation_profile), tabs)
        assertEquals(R.id.homeFragment, bar.selectedItemId)
    }
}
