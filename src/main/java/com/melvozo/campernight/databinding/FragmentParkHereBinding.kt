package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/**
 * View binding of R.layout.fragment_park_here (its views looked up by ParkHereFragment).
 */
class FragmentParkHereBinding(
    val root: RelativeLayout,
    val reviewButton: MaterialButton,
    val reviewLayout: LinearLayout,
    val compassButton: MaterialButton,
    val description: TextView,
    val doneButton: Button,
    val image: ImageView,
    val levelButton: MaterialButton,
    val title: TextView,
    val usefulButton: MaterialButton,
    val rulesButton: MaterialButton,
)
