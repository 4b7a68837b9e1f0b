/*
 * Inflates the paywall layout and keeps its controls together: the back and continue buttons, a
 * loading overlay with its indicator, the product list, the restore and special-offer texts, and
 * the Stories carousel. The companion's inflate inflates the layout, then fills each field with a
 * findViewById under the inflated root.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melvozo.campernight.R
import com.melvozo.campernight.stories.Stories

/**
 * View binding of R.layout.fragment_pay_wall.
 */
class FragmentPayWallBinding(
    val root: ConstraintLayout,
    val backButton: ImageButton,
    val continueButton: Button,
    val loadingLayout: RelativeLayout,
    val loadingIndicator: CircularProgressIndicator,
    val productsList: RecyclerView,
    val restoreButton: TextView,
    val specialOffer: TextView,
    val stories: Stories,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPayWallBinding {
            // The cast needs the returned view to be a ConstraintLayout. With attachToParent true
            // and a parent given, inflate returns the parent, so the cast throws
            // ClassCastException unless that parent is itself a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_pay_wall, parent, attachToParent) as ConstraintLayout
            // The arguments are positional, so their order must match the constructor's. Each
            // findViewById takes its type from the parameter in that position.
            return FragmentPayWallBinding(
                root,
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.continueButton),
                root.findViewById(R.id.loadingLayout),
                root.findViewById(R.id.loadingIndicator),
                root.findViewById(R.id.productsList),
                root.findViewById(R.id.restoreButton),
                root.findViewById(R.id.specialOffer),
                root.findViewById(R.id.stories),
            )
        }
    }
}
