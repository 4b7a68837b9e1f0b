/*
 * Lists the amenities a place can offer and maps each one to an icon drawable and a title string,
 * so a view can render a service from the enum value alone.
 */
package com.melvozo.campernight.model

import com.melvozo.campernight.R
import com.squareup.moshi.JsonClass

/**
 * Moshi annotation with generateAdapter = false, so Moshi codegen makes no adapter for this enum.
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
            WATER -> R.drawable.ic_service_water
            TOILETS -> R.drawable.ic_service_toilets
            WASTE_DISPOSAL -> R.drawable.ic_service_waste_disposal
            SHOWERS -> R.drawable.ic_service_showers
            ELECTRICITY -> R.drawable.ic_service_electricity
            WIFI -> R.drawable.ic_service_wifi
            TRASH -> R.drawable.ic_service_trash
            PET_FRIENDLY -> R.drawable.ic_service_pet_friendly
        }

    // String resource ids
    val titleResource: Int
        get() = when (this) {
            WATER -> R.string.service_water
            TOILETS -> R.string.service_toilets
            WASTE_DISPOSAL -> R.string.service_waste_disposal
            SHOWERS -> R.string.service_showers
            ELECTRICITY -> R.string.service_electricity
            WIFI -> R.string.service_wifi
            TRASH -> R.string.service_trash
            PET_FRIENDLY -> R.string.service_pet_friendly
        }
}
