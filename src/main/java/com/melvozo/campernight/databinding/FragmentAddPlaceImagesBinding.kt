/*
 * Inflates the add place images layout and exposes its list, circular progress indicator and
 * button. A screen can then show progress over the list while work runs.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_add_place_images.
 */
class FragmentAddPlaceImagesBinding(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
    val progress: CircularProgressIndicator,
    val button: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddPlaceImagesBinding {
            // The layout's root must be a FrameLayout, or this cast throws.
            val root = inflater.inflate(R.layout.fragment_add_place_images, parent, attachToParent) as FrameLayout
            // The views are passed in constructor order. Each one's type is inferred from its
            // parameter.
            return FragmentAddPlaceImagesBinding(root, root.findViewById(R.id.recyclerView), root.findViewById(R.id.progress), root.findViewById(R.id.button))
        }
    }
}
