package addplace

import com.esafirm.imagepicker.model.Image

/**
 * Pairs the chosen images with an optional position, which may be null.
 */
data class ImagesWithPosition(var images: MutableList<Image>, var position: Move?)

/**
 * A drag reorder of one image from one grid position to another.
 */
data class Move(val from: Int, val to: Int)
