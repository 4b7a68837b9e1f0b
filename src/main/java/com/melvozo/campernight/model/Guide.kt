/*
 * Parcelable guide made of ordered steps, each tied to a place, with helpers to test whether a
 * place is in the guide and to build a localized stop-count label.
 */
package com.melvozo.campernight.model

import android.content.Context
import android.os.Parcelable
import com.melvozo.campernight.R
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Guide(
    val id: String,
    val title: String,
    val description: String,
    val type: GuideType,
    val user: User,
    val steps: List<GuideStep>,
    val updatedAt: Date
) : Parcelable {

    /**
     * Stops at the first step whose place id matches; an empty guide gives false.
     */
    fun contains(placeId: String): Boolean {
        steps.forEach { step ->
            if (step.place.id == placeId) {
                return true
            }
        }
        return false
    }

    /**
     * Zero and many use the plural string, one uses the singular.
     */
    fun numStepsDescription(context: Context): String {
        return when {
            steps.isEmpty() -> "0 ${context.getString(R.string.stops)}"
            steps.size == 1 -> "1 ${context.getString(R.string.stop)}"
            else -> "${steps.size} " + context.getString(R.string.stops)
        }
    }
}
