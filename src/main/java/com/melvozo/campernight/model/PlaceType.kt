/*
 * Names the three kinds of place and gives each a title, a description and an icon with selected
 * and unselected forms. Its null-tolerant checks handle a type that may not be picked yet.
 */
package com.melvozo.campernight.model

import com.melvozo.campernight.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceType {
    PARKING,
    EXPERIENCE,
    PRIVATE_CAMPING;

    /**
     * Both helpers accept null, and isCamping(null) returns true because null is not PARKING.
     */
    companion object {
        /** A type is valid once one is picked. */
        fun checkValidType(type: PlaceType?): Boolean = type != null

        /** Every type but parking is a camping place. */
        fun isCamping(type: PlaceType?): Boolean = type != PARKING
    }

    // String resource ids
    val titleResource: Int
        get() = when (this) {
            EXPERIENCE -> R.string.place_type_experience
            // Here the else branch is reached only by PARKING.
            PRIVATE_CAMPING -> R.string.place_type_private_camping
            else -> R.string.place_type_parking
        }

    // String resource ids
    val descriptionResource: Int
        get() = when (this) {
            // Only EXPERIENCE has its own text, so PARKING and PRIVATE_CAMPING both fall through
            // to the parking description.
            EXPERIENCE -> R.string.place_type_experience_description
            else -> R.string.place_type_parking_description
        }

    // Drawable resource ids
    fun getImageResource(isSelected: Boolean): Int {
        // isSelected picks the highlighted icon: PARKING with true gives
        // ic_place_type_parking_selected.
        return when (this) {
            PARKING -> if (isSelected) R.drawable.ic_place_type_parking_selected else R.drawable.ic_place_type_parking
            EXPERIENCE -> if (isSelected) R.drawable.ic_place_type_experience_selected else R.drawable.ic_place_type_experience
            PRIVATE_CAMPING -> if (isSelected) R.drawable.ic_place_type_private_camping_selected else R.drawable.ic_place_type_private_camping
        }
    }
}
