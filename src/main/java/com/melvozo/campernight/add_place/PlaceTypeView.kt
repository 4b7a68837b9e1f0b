/*
 * Compound view that shows a PlaceType's title and image, taking the image for the checked state
 * from the type and animating it to full size when checked and to 80 percent otherwise.
 */
package com.melvozo.campernight.add_place

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.ViewPlaceTypeBinding
import com.melvozo.campernight.model.PlaceType

class PlaceTypeView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private val binding: ViewPlaceTypeBinding

    init {
        // Inflated without attaching and then added by hand, so the binding is made on the
        // inflated root.
        val layout = LayoutInflater.from(context).inflate(R.layout.view_place_type, this, false)
        addView(layout)

        binding = ViewPlaceTypeBinding.bind(layout)
    }

    fun bind(type: PlaceType, checked: Boolean) {
        binding.run {
            text.text = context.resources.getString(type.titleResource)
            imageView.setImageResource(type.getImageResource(checked))

            if (checked) {
                imageView.animate().scaleX(1f).scaleY(1f)
            } else {
                imageView.animate().scaleX(.8f).scaleY(.8f)
            }
        }
    }
}
