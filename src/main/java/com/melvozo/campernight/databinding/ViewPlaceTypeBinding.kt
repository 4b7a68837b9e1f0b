/*
 * Pairs a place-type view with its text and image children. bind looks up both by id under the
 * view passed in and inflates nothing.
 */
package com.melvozo.campernight.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvozo.campernight.R

/**
 * View binding of R.layout.view_place_type.
 */
class ViewPlaceTypeBinding(val root: View, val text: TextView, val imageView: ImageView) {
    companion object {
        fun bind(view: View) = ViewPlaceTypeBinding(view, view.findViewById(R.id.text), view.findViewById(R.id.imageView))
    }
}
