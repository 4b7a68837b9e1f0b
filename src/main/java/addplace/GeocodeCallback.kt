/*
 * Adapts Geocoder's listener to a plain function, passing on the first address, or null when none
 * came back.
 */
package addplace

import android.location.Address
import android.location.Geocoder

class GeocodeCallback(private val callback: (Address?) -> Unit) :
    Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address?>) {
        val address  = addresses.firstOrNull()
        callback(address)
    }
}
