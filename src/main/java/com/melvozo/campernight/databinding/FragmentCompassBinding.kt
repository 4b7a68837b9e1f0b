package com.melvozo.campernight.databinding

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvozo.campernight.park_here.compass.CompassView

/**
 * View binding of R.layout.fragment_compass (its views looked up by CompassFragment).
 */
class FragmentCompassBinding(
    val root: ConstraintLayout,
    val compassCoordinates: TextView,
    val compassBackButton: ImageButton,
    val compassView: CompassView,
)
