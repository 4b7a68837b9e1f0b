// Stands in for Play services' FusedLocationProviderClient: the device's location client; its last
// location is the newest last known location of the device's enabled providers (null when none).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(val context: Context) {
    val lastLocation: Task<Location?>
        get() {
            val manager = context.getSystemService(LocationManager::class.java)
            return Tasks.forResult(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        }
}
