package com.melvozo.campernight.model

import com.squareup.moshi.JsonClass

/**
 * Parsed by constant name; a renamed constant stops matching incoming JSON.
 */
@JsonClass(generateAdapter = false)
enum class PlaceType {
    PARKING,
    EXPERIENCE,
    PRIVATE_CAMPING;

    companion object {
        /** A type is valid once one is picked. */
        fun checkValidType(type: PlaceType?): Boolean = type != null

        /** Every type but parking is a camping place. */
        fun isCamping(type: PlaceType?): Boolean = type != PARKING
    }

    // String resource ids
    val titleResource: Int
        get() = when (this) {
            // Parking falls to the else branch, as would any constant added later.
            EXPERIENCE -> 2131886253
            PRIVATE_CAMPING -> 2131886512
            else -> 2131886477
        }

    // String resource ids
    val descriptionResource: Int
        get() = when (this) {
            // Experience has its own description; parking and private camping share one.
            EXPERIENCE -> 2131886254
            else -> 2131886478
        }

    // Drawable resource ids
    fun getImageResource(isSelected: Boolean): Int {
        // Exhaustive, so each type must supply selected and unselected icons.
        return when (this) {
            PARKING -> if (isSelected) 2131165457 else 2131165456
            EXPERIENCE -> if (isSelected) 2131165433 else 2131165432
            PRIVATE_CAMPING -> if (isSelected) 2131165655 else 2131165654
        }
    }
}
