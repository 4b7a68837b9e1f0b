/*
 * Holds the image URLs and start position for the gallery navigation action and writes them into a
 * new Bundle on each read of arguments.
 */
package app.home

import android.os.Bundle
import com.melvozo.campernight.R
import androidx.navigation.NavDirections

data class ImageGalleryActionArgs(
    val urls: Array<String>,
    val position: Int,
) : NavDirections {
    override val actionId: Int get() = R.id.action_image_gallery_to_image_gallery

    override val arguments: Bundle get() {
        return Bundle().apply {
            putStringArray("urls", urls)
            putInt("position", position)
        }
    }

    /**
     * contentToString lists the array items, whereas plain interpolation would print only the
     * array reference.
     */
    override fun toString(): String =
        "ActionHomeFragmentToImageGalleryFragment(urls=${urls.contentToString()}, position=$position)"
}
