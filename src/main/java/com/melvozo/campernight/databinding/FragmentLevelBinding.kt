/*
 * Inflates the level screen's layout and keeps its button and six marker images as typed fields.
 * The companion's inflate does the whole job: it inflates the layout, then looks up each view by
 * id under the inflated root.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_level.
 */
class FragmentLevelBinding(
    val root: View,
    val button: ImageButton,
    val markerLeft: ImageView,
    val markerRight: ImageView,
    val markerTop: ImageView,
    val markerBottom: ImageView,
    val markerCenterLeft: ImageView,
    val markerCenterRight: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLevelBinding {
            // With attachToParent true and a parent given, inflate returns the parent instead of
            // the layout's own root. The lookups then search the parent, and the root field holds
            // the parent.
            val root = inflater.inflate(R.layout.fragment_level, parent, attachToParent)
            return FragmentLevelBinding(
                root,
                root.findViewById(R.id.button),
                root.findViewById(R.id.markerLeft),
                root.findViewById(R.id.markerRight),
                root.findViewById(R.id.markerTop),
                root.findViewById(R.id.markerBottom),
                root.findViewById(R.id.markerCenterLeft),
                root.findViewById(R.id.markerCenterRight),
            )
        }
    }
}
