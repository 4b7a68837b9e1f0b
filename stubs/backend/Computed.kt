// Part of the backend stand-in (see Backend.kt): weather, translation and directions, which can't be
// had here, computed from the request alone.
package backend

import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object Computed {

    /**
     * Seven days from today: warmer nearer the equator, varying by day and place; the image is a
     * drawable name (weather_sunny, weather_cloudy, weather_rain).
     */
    fun weather(latitude: Double, longitude: Double): Map<String, Any?> {
        val day = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val days = (0 until 7).map { i ->
            val high = (28 - 0.45 * abs(latitude) + 3 * sin(i + longitude / 30)).roundToInt()
            val rain = maxOf(0.0, 6 * cos(i * 1.3 + latitude / 10))
            val image = when {
                rain < 0.5 -> "weather_sunny"
                rain < 3 -> "weather_cloudy"
                else -> "weather_rain"
            }
            val date = Json.date(day.time)
            day.add(Calendar.DAY_OF_YEAR, 1)
            mapOf(
                "date" to date,
                "highTemp" to "$high",
                "lowTemp" to "${high - 9}",
                "image" to image,
                "rainAmount" to String.format(Locale.US, "%.1f", rain)
            )
        }
        return mapOf("nextDays" to days)
    }

    /** No translator here: the text comes back marked with the language asked for. */
    fun translate(query: String, destinationLanguage: String): Map<String, Any?> {
        if (query.isBlank() || destinationLanguage.isBlank()) throw HttpFailure(400, "Nothing to translate")
        return mapOf("translation" to "[$destinationLanguage] $query")
    }

    /**
     * A route in straight lines from origin through the waypoints to destination: one leg per
     * stretch, great-circle distances, durations at 60 km/h, the points as an encoded polyline.
     */
    fun directions(origin: String?, destination: String?, waypoints: String?): Map<String, Any?> {
        // Dropping the optimize: flag keeps the stops in the given order, and via: points still
        // split the route into legs here; the Directions API may reorder stops when optimize is
        // true and makes via: points pass-through, with no leg of their own.
        val stops = waypoints.orEmpty().split("|")
            .map { it.removePrefix("via:") }
            .filter { it.isNotBlank() && !it.startsWith("optimize:") }
        val points = (listOf(origin.orEmpty()) + stops + destination.orEmpty()).map(::point)
        // A stop that is not a "lat,lng" pair gives INVALID_REQUEST here, where the Directions API
        // would geocode an address or place name.
        if (points.any { it == null }) {
            return mapOf("status" to "INVALID_REQUEST", "routes" to emptyList<Any>())
        }
        val path = points.filterNotNull()
        val legs = path.zipWithNext { from, to ->
            val meters = greatCircleMeters(from, to)
            val seconds = (meters * 0.06).roundToInt()
            // Each leg carries only distance and duration; the Directions API's legs also give
            // start and end addresses, locations and turn-by-turn steps.
            mapOf(
                "distance" to mapOf("text" to distanceText(meters), "value" to meters),
                "duration" to mapOf("text" to durationText(seconds), "value" to seconds)
            )
        }
        return mapOf(
            "status" to "OK",
            "routes" to listOf(mapOf("legs" to legs, "overview_polyline" to mapOf("points" to encodePolyline(path))))
        )
    }

    private fun point(text: String): Pair<Double, Double>? {
        val parts = text.split(",")
        if (parts.size != 2) return null
        val latitude = parts[0].trim().toDoubleOrNull() ?: return null
        val longitude = parts[1].trim().toDoubleOrNull() ?: return null
        return latitude to longitude
    }

    private fun greatCircleMeters(from: Pair<Double, Double>, to: Pair<Double, Double>): Int {
        val lat1 = Math.toRadians(from.first)
        val lat2 = Math.toRadians(to.first)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.second - from.second)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        return (2 * 6_371_000 * asin(sqrt(h))).roundToInt()
    }

    private fun distanceText(meters: Int) = when {
        meters < 1000 -> "$meters m"
        meters < 100_000 -> String.format(Locale.US, "%.1f km", meters / 1000.0)
        else -> "${meters / 1000} km"
    }

    private fun durationText(seconds: Int): String {
        val minutes = maxOf(1, (seconds / 60.0).roundToInt())
        val hours = minutes / 60
        val rest = minutes % 60
        val minutesText = if (rest == 1) "1 min" else "$rest mins"
        return when {
            hours == 0 -> minutesText
            rest == 0 -> if (hours == 1) "1 hour" else "$hours hours"
            else -> (if (hours == 1) "1 hour " else "$hours hours ") + minutesText
        }
    }

    /** Google's encoded polyline format: rounded 1e-5 degree deltas in 5-bit chunks. */
    private fun encodePolyline(path: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var previousLat = 0L
        var previousLng = 0L
        fun encode(delta: Long) {
            var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (value >= 0x20) {
                out.append(((0x20L or (value and 0x1f)) + 63).toInt().toChar())
                value = value shr 5
            }
            out.append((value + 63).toInt().toChar())
        }
        for ((latitude, longitude) in path) {
            val lat = (latitude * 1e5).roundToLong()
            val lng = (longitude * 1e5).roundToLong()
            encode(lat - previousLat)
            encode(lng - previousLng)
            previousLat = lat
            previousLng = lng
        }
        return out.toString()
    }
}
