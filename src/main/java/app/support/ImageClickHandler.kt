package app.support

import app.placedetails.ui.OpenGalleryAction
import com.melvozo.campernight.place_details.PlaceDetailsView

/**
 * A tapped photo of the place card opens the gallery at that photo (kind 2).
 */
class ImageClickHandler(private val view: PlaceDetailsView, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Does nothing when the card has no action listener.
        view.actionListener?.invoke(OpenGalleryAction(index))
    }
}
