package app.imageload

import android.widget.ImageView
import com.bumptech.glide.b_2
import imageoptions.ImageRequestOptions
import place.PlaceImage
import transition.ImageTransitions

object ImageLoader {

    @JvmStatic
    fun display(image: PlaceImage, imageView: ImageView, imageType: Int) {
        val requestBuilder = b_2.d(imageView.context).n(image.url())
        // imageType 1 picks the first value and any other type picks the second. The same value
        // serves as both placeholder and error image.
        val degrees = if (imageType == 1) 2131165358 else 2131165363
        val constraintLayout = (ImageRequestOptions().placeholder(degrees) as ImageRequestOptions).error(degrees)

        requestBuilder.b(constraintLayout).K(ImageTransitions.standard()).H(imageView)
    }
}
