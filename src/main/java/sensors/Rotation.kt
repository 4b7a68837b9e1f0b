package sensors

/**
 * The display rotation, in the order of Surface.ROTATION_0..270 (callers read the ordinal).
 */
enum class Rotation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
