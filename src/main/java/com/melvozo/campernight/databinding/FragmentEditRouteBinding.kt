package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of R.layout.fragment_edit_route; EditRouteFragment finds the views and builds it.
 */
class FragmentEditRouteBinding(
    val root: RelativeLayout,
    val descriptionLayout: TextInputLayout,
    val progressIndicator: CircularProgressIndicator,
    val saveButton: Button,
    val routeList: RecyclerView,
    val titleLayout: TextInputLayout,
)
