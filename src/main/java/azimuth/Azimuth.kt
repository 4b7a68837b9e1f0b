package azimuth

/**
 * A compass heading: the degrees from north in [0, 360) (getOrientation gives -180..180) and the
 * nearest of the eight directions.
 */
class Azimuth(rawDegrees: Float) {
    /**
     * For example, -90 % 360 is -90, adding 360 gives 270, and the second % turns an input of 0
     * back into 0 rather than 360.
     */
    val degrees: Float = (rawDegrees % 360 + 360) % 360
    /**
     * The 22.5 shift centres each 45° sector, so entries must stay clockwise from NORTH. For
     * example, 350 gives 372.5 / 45 = 8, and % 8 wraps that to NORTH.
     */
    val direction: Direction = Direction.entries[((degrees + 22.5f) / 45).toInt() % 8]

    enum class Direction(val text: String) {
        NORTH("N"), NORTH_EAST("NE"), EAST("E"), SOUTH_EAST("SE"), SOUTH("S"), SOUTH_WEST("SW"), WEST("W"), NORTH_WEST("NW")
    }
}
