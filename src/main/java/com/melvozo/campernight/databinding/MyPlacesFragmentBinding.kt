package com.melvozo.campernight.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of the places list screen's layout (own places or a profile's added places).
 */
class MyPlacesFragmentBinding(
    val root: FrameLayout,
    val addButton: FloatingActionButton,
    val placesList: RecyclerView,
    val contentLayout: LinearLayout,
    val emptyText: TextView,
    val titleText: TextView,
)
