/*
 * Sets up the app's outside services once, when the process starts, and makes the running instance
 * and its context reachable from anywhere through the companion. onCreate stores the instance,
 * then initializes Maps, Places, Purchases and AppSetup in that order. Places and Purchases read
 * their keys from the manifest meta-data.
 */
package com.melvozo.campernight.common

import android.app.Application
import android.content.Context
import com.google.android.libraries.places.api.Places
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import extensions.AppInfo
import setup.AppSetup
import com.google.android.gms.maps.MapsInitializer

class CampernightApp: Application() {
    companion object {
        /**
         * Lateinit, so reading it or context before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CampernightApp

        val context: Context get() = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other setup, so the companion context is usable by everything that
        // runs after this line.
        instance = this

        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, null)

        Places.initializeWithNewPlacesApiEnabled(applicationContext, AppInfo
            .applicationInfo(this)
            .metaData?.getString("com.google.android.geo.API_KEY").toString()
        )

        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                AppInfo
                    .applicationInfo(this)
                    .metaData?.getString("REVENUECAT_SDK_KEY").toString()
            ).build()
        )

        AppSetup.start(
            this,
            AppInfo.config(this)
        )
    }
}
