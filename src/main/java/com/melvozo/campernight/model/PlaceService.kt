package com.melvozo.campernight.model

import com.squareup.moshi.JsonClass

/**
 * Enum parsed by name through Moshi's reflective enum handling, so JSON values must match these
 * constant names exactly.
 */
@JsonClass(generateAdapter = false)
enum class PlaceService {
    WATER,
    TOILETS,
    WASTE_DISPOSAL,
    SHOWERS,
    ELECTRICITY,
    WIFI,
    TRASH,
    PET_FRIENDLY;

    // Drawable resource ids
    val imageResource: Int
        get() = when (this) {
            WATER -> 2131165439
            TOILETS -> 2131165494
            WASTE_DISPOSAL -> 2131165497
            SHOWERS -> 2131165492
            ELECTRICITY -> 2131165441
            WIFI -> 2131165498
            TRASH -> 2131165495
            PET_FRIENDLY -> 2131165483
        }

    // String resource ids
    val titleResource: Int
        get() = when (this) {
            WATER -> 2131886612
            TOILETS -> 2131886596
            WASTE_DISPOSAL -> 2131886611
            SHOWERS -> 2131886563
            ELECTRICITY -> 2131886242
            WIFI -> 2131886629
            TRASH -> 2131886598
            PET_FRIENDLY -> 2131886490
        }
}
