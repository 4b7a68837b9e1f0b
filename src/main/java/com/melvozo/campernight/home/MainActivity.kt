/*
 * Sets up the single activity: it checks that Google Play services can be used, then hosts
 * navigation. Resolvable Play services errors get the library's error dialog, and other failures
 * continue without one. The nav host's controller drives the bottom navigation bar and also
 * reports destination changes to MainDestinationListener.
 */
package com.melvozo.campernight.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R

class MainActivity : AppCompatActivity() {
    private lateinit var navController: NavHostController
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val apiAvailability = GoogleApiAvailability.getInstance()
        val result = apiAvailability.isGooglePlayServicesAvailable(
            this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        // Offer the user a way to fix Play services when the error is resolvable
        if (result != ConnectionResult.SUCCESS) {
            // Only these four codes get a dialog; any other non-success result continues silently.
            if (result == ConnectionResult.SERVICE_MISSING
                || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || result == ConnectionResult.SERVICE_DISABLED
                || result == ConnectionResult.SERVICE_INVALID
            ) {
                // getErrorDialog can return null, so the dialog is shown only when one was built.
                // No cancel listener is set.
                apiAvailability.getErrorDialog(
                    this,
                    result,
                    2404,
                    null
                )?.show()
            }
        }
        // The cast throws if the layout has no NavHostFragment under nav_host_fragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        bottomNavigationView = findViewById(R.id.bottom_nav)
        // Bottom navigation selection follows the nav controller, and destination changes also
        // reach MainDestinationListener.
        bottomNavigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(MainDestinationListener(this))
    }
}
