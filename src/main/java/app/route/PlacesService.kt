/*
 * Holds the places endpoints from RestProvider together with a parsed text/plain media type for
 * callers to use.
 */
package app.route

import com.melvozo.campernight.service.PlacesEndpoints
import com.melvozo.campernight.service.RestProvider
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class PlacesService {
  val placesEndpoints: PlacesEndpoints = RestProvider.placesEndpoints
  val plainTextType: MediaType = "text/plain".toMediaType()
}
