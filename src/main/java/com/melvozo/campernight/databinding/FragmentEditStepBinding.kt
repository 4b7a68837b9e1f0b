package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of R.layout.fragment_edit_step; EditStepFragment finds the views and builds it.
 */
class FragmentEditStepBinding(
    val root: ScrollView,
    val backButton: ImageButton,
    val descriptionLayout: TextInputLayout,
    val imageView: ImageView,
    val progressIndicator: CircularProgressIndicator,
    val deleteButton: Button,
    val saveButton: Button,
    val titleView: TextView,
)
