// Stands in for Google Maps' LatLngBounds: a box from its southwest to its northeast corner (the
// longitude span may cross the antimeridian); Builder grows the smallest box around included points.
package com.google.android.gms.maps.model

/**
 * Unlike the Maps SDK, no exception is thrown when southwest lies north of northeast.
 */
class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    private val crossesAntimeridian get() = southwest.longitude > northeast.longitude

    val center: LatLng
        get() {
            val east = if (crossesAntimeridian) northeast.longitude + 360 else northeast.longitude
            var longitude = (southwest.longitude + east) / 2
            if (longitude >= 180) longitude -= 360
            return LatLng((southwest.latitude + northeast.latitude) / 2, longitude)
        }

    fun contains(point: LatLng): Boolean {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false
        return if (crossesAntimeridian) {
            point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
        } else {
            point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
        }
    }

    override fun equals(other: Any?) =
        other is LatLngBounds && other.southwest == southwest && other.northeast == northeast

    override fun hashCode() = 31 * southwest.hashCode() + northeast.hashCode()

    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng): Builder {
            points.add(point)
            return this
        }

        // Plain min/max longitudes never cross the antimeridian, unlike the Maps SDK, which picks
        // the narrower way round.
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}
