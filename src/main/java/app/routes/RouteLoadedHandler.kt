/*
 * Draws a loaded driving route on the details map and writes its summary line. On a Some state it
 * decodes the first route's overview polyline and adds it as a primary-colored, square-capped
 * line. It then sums every leg's distance and duration into "steps · km · time" text. All other
 * states are ignored.
 */
package app.routes

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.SquareCap
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.model.RouteDirections
import com.melvozo.campernight.routes.RouteDetailsFragment
import java.text.NumberFormat

class RouteLoadedHandler(private val fragment: RouteDetailsFragment): (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val loadable = state as LoadableModel<*>
        when (loadable) {
            is LoadableModel.Some<*> -> {
                val routeDirections = loadable.model as RouteDirections
                // first() throws NoSuchElementException if the response has no routes.
                val route = routeDirections.routes.first()
                // Decode the polyline points
                val encodedPolyline = route.overviewPolyline.points
                val latLngList = decodePolyline(encodedPolyline)

                // Add the polyline to the map
                val polylineOptions = PolylineOptions().apply {
                    color(fragment.requireContext().getColor(R.color.primary))
                    startCap(SquareCap())
                    endCap(SquareCap())
                    addAll(latLngList)
                }
                // Each call adds another polyline, and earlier ones are not removed here.
                fragment.map.addPolyline(polylineOptions)
                var totalDistanceMeters = 0
                var totalDurationSeconds = 0
                for (leg in route.legs) {
                    totalDistanceMeters += leg.distance.value
                    totalDurationSeconds += leg.duration.value
                }

                // Distance is truncated by integer division, so 12,345 m shows as 12 km. For
                // duration, 4,000 s gives 4000/3600 = 1 h and 4000/60 − 60 = 6 min, shown as "1 h
                // 6 min". 1,500 s has zero hours, so it shows only "25 min".
                val description = "%s · %s · %s".format(
                    fragment.guide.numStepsDescription(fragment.requireContext()),
                    "${NumberFormat.getInstance().format(totalDistanceMeters / 1000)} km",
                    "${if (totalDurationSeconds / 3600 != 0) "${totalDurationSeconds/3600} h ${totalDurationSeconds/60 - (totalDurationSeconds/3600 * 60)} min" else "${totalDurationSeconds/60 - (totalDurationSeconds/3600 * 60)} min"}",
                )

                // binding is non-null-asserted, so the route must load while the fragment's view
                // exists.
                fragment.binding!!.distanceAndTime.text = description
            }
            else -> {

            }
        }
    }

    // Decodes an encoded polyline string into its coordinates
    private fun decodePolyline(encoded: String): ArrayList<LatLng> {
        // Each point is read as two variable-length values, latitude then longitude, and each
        // value is added to a running total rather than being an absolute coordinate.
        val length = encoded.length
        val points = ArrayList<LatLng>()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < length) {
            var result = 1
            var shift = 0
            var chunk: Int
            do {
                // Each character contributes its code minus 64, shifted 5 more bits than the
                // previous character. Reading continues while a chunk is at least 31. A string
                // that ends partway through a value throws StringIndexOutOfBoundsException.
                chunk = encoded[index++].code - 64
                result += chunk shl shift
                shift += 5
            } while (chunk >= 31)
            // The low bit selects the sign. For example, 5 is odd, so 5 shr 1 = 2 and inv() gives
            // −3, while 4 is even and gives 2.
            lat += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)
            result = 1
            shift = 0
            do {
                chunk = encoded[index++].code - 64
                result += chunk shl shift
                shift += 5
            } while (chunk >= 31)
            lng += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)
            // The totals stay integers and are scaled by 1e-05 only when each point is built, so
            // rounding error does not build up along the line.
            points.add(LatLng(lat * 1e-05, lng * 1e-05))
        }
        return points
    }

}
