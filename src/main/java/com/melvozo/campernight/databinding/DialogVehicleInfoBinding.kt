package com.melvozo.campernight.databinding

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of the vehicle info dialog's layout.
 */
class DialogVehicleInfoBinding(
    val root: ConstraintLayout,
    val closeButton: ImageButton,
    val vehicleNameText: TextView,
    val vehicleTest: ImageView,
    val vehicleTestText: TextView,
)
