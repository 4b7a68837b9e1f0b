/*
 * Parcelable step of a guide, pairing a description with its Place.
 */
package com.melvozo.campernight.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class GuideStep(
    val id: String,
    val description: String,
    val place: Place,
    val updatedAt: Date
) : Parcelable
