/*
 * Loads an image's URL into an ImageView with Glide and cross-fades it in. The same placeholder
 * drawable shows while loading and on error. An imageType of 1 selects the alternate placeholder
 * and any other value selects the default one.
 */
package app.imageload

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.placedetails.ui.PlaceImage
import com.melvozo.campernight.R

object ImageLoader {

    @JvmStatic
    fun display(image: PlaceImage, imageView: ImageView, imageType: Int) {
        val requestBuilder = Glide.with(imageView.context).load(image.url)
        val placeholder = if (imageType == 1) R.drawable.place_image_placeholder_type_1 else R.drawable.place_image_placeholder
        val options = RequestOptions().placeholder(placeholder).error(placeholder)

        requestBuilder.apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }
}
