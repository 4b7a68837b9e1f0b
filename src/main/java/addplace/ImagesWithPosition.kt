package addplace

import image.PlaceImage

/**
 * Pairs the chosen images with an optional position, which may be null.
 */
data class ImagesWithPosition(val images: ArrayList<PlaceImage>, val position: ImagePosition?)
