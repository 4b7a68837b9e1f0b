package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.RelativeLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of R.layout.fragment_add_route; AddRouteFragment finds the views and builds it.
 */
class FragmentAddRouteBinding(
    val root: RelativeLayout,
    val descriptionLayout: TextInputLayout,
    val progressIndicator: CircularProgressIndicator,
    val submitButton: Button,
    val titleLayout: TextInputLayout,
)
