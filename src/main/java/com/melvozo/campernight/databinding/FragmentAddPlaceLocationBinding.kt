/*
 * Inflates the add place location layout and exposes its two floating action buttons and its main
 * button. The names fab1 and fab2 do not say what each does.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_add_place_location.
 */
class FragmentAddPlaceLocationBinding(
    val root: FrameLayout,
    val fab1: FloatingActionButton,
    val fab2: FloatingActionButton,
    val button: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddPlaceLocationBinding {
            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            val root = inflater.inflate(R.layout.fragment_add_place_location, parent, attachToParent) as FrameLayout
            // fab1 and fab2 are easy to swap by mistake. Their order here must match the
            // constructor's parameters.
            return FragmentAddPlaceLocationBinding(root, root.findViewById(R.id.fab1), root.findViewById(R.id.fab2), root.findViewById(R.id.button))
        }
    }
}
