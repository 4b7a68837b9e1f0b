/*
 * Inflates the add review layout and gathers its back button, place image and title, rating bar,
 * review input, submit and delete buttons, and progress indicator. The same screen can then show
 * adding, editing and sending.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_add_review.
 */
class FragmentAddReviewBinding(
    val root: View,
    val backButton: ImageButton,
    val placeImage: ImageView,
    val placeTitle: TextView,
    val ratingBar: RatingBar,
    val reviewInput: TextInputLayout,
    val submitButton: Button,
    val deleteButton: Button,
    val progress: CircularProgressIndicator,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddReviewBinding {
            // The root is not cast, so the layout's root element may be any View type.
            val root = inflater.inflate(R.layout.fragment_add_review, parent, attachToParent)
            // Arguments follow the constructor's order. Each findViewById takes its view type from
            // the matching parameter, so a layout view of a different class fails here with a cast
            // error.
            return FragmentAddReviewBinding(
                root,
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.placeImage),
                root.findViewById(R.id.placeTitle),
                root.findViewById(R.id.ratingBar),
                root.findViewById(R.id.reviewInput),
                root.findViewById(R.id.submitButton),
                root.findViewById(R.id.deleteButton),
                root.findViewById(R.id.progress),
            )
        }
    }
}
