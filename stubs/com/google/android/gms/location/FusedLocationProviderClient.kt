// Stands in for Play services' FusedLocationProviderClient: the device's location client (nothing
// here asks it for a location).
package com.google.android.gms.location

import android.content.Context

class FusedLocationProviderClient(val context: Context)
