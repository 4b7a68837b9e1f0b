/*
 * Translates between vehicle type codes, localized labels and drawable ids. Each lookup is a
 * string when-branch keyed on VehicleType.type, and any unrecognized input falls back to the OTHER
 * label, image or code. getAllTypes gives the labels in the enum's declared order.
 * getVehicleTypeFromTranslation turns a label back into its code, so a round trip works only for
 * labels from the current locale.
 */
@file:JvmName("VehicleTypeKt")

package com.melvozo.campernight.model

import android.content.Context

import com.melvozo.campernight.R
import com.melvozo.campernight.common.CampernightApp

/**
 * Reads from the application-wide instance rather than a caller's Context and builds a fresh list
 * on each call; the order follows VehicleType's declaration order.
 */
fun getAllTypes(): List<String> {
    return arrayListOf(
        CampernightApp.instance.getString(R.string.vehicle_mini_camper),
        CampernightApp.instance.getString(R.string.vehicle_van),
        CampernightApp.instance.getString(R.string.vehicle_motorhome),
        CampernightApp.instance.getString(R.string.vehicle_large_camper),
        CampernightApp.instance.getString(R.string.vehicle_overland),
        CampernightApp.instance.getString(R.string.vehicle_caravan),
        CampernightApp.instance.getString(R.string.vehicle_roof_tent),
        CampernightApp.instance.getString(R.string.vehicle_tent),
        CampernightApp.instance.getString(R.string.vehicle_bike),
        CampernightApp.instance.getString(R.string.vehicle_other),
    )
}

/**
 * Codes are compared by string equality, so a lowercase code such as "van" or an empty string
 * matches nothing and yields the vehicle_other label, the same as OTHER.
 */
fun Context.getVehicleTypeTranslated(type: String): String =
    when (type) {
        VehicleType.MINI_CAMPER.type -> getString(R.string.vehicle_mini_camper)
        VehicleType.VAN.type -> getString(R.string.vehicle_van)
        VehicleType.MOTORHOME.type -> getString(R.string.vehicle_motorhome)
        VehicleType.LARGE_CAMPER.type -> getString(R.string.vehicle_large_camper)
        VehicleType.OVERLAND.type -> getString(R.string.vehicle_overland)
        VehicleType.CARAVAN.type -> getString(R.string.vehicle_caravan)
        VehicleType.ROOF_TENT.type -> getString(R.string.vehicle_roof_tent)
        VehicleType.TENT.type -> getString(R.string.vehicle_tent)
        VehicleType.BIKE.type -> getString(R.string.vehicle_bike)
        else -> getString(R.string.vehicle_other)
    }

/**
 * Uses the same fallback as the label lookup: OTHER and any unknown code both get campervan_0.
 */
fun Context.getVehicleImageForType(type: String): Int =
    when (type) {
        VehicleType.MINI_CAMPER.type -> R.drawable.campervan_1
        VehicleType.VAN.type -> R.drawable.campervan_7
        VehicleType.MOTORHOME.type -> R.drawable.campervan_6
        VehicleType.LARGE_CAMPER.type -> R.drawable.campervan_3
        VehicleType.OVERLAND.type -> R.drawable.campervan_5
        VehicleType.CARAVAN.type -> R.drawable.campervan_2
        VehicleType.ROOF_TENT.type -> R.drawable.campervan_4
        VehicleType.TENT.type -> R.drawable.campervan_8
        VehicleType.BIKE.type -> R.drawable.campervan_10
        else -> R.drawable.campervan_0
    }

/**
 * Branches are tried top to bottom, so if two labels are equal in some locale the earlier type
 * wins; a label from another locale returns OTHER.
 */
fun Context.getVehicleTypeFromTranslation(type: String): String =
    when (type) {
        getString(R.string.vehicle_mini_camper) -> VehicleType.MINI_CAMPER.type
        getString(R.string.vehicle_van) -> VehicleType.VAN.type
        getString(R.string.vehicle_motorhome) -> VehicleType.MOTORHOME.type
        getString(R.string.vehicle_large_camper) -> VehicleType.LARGE_CAMPER.type
        getString(R.string.vehicle_overland) -> VehicleType.OVERLAND.type
        getString(R.string.vehicle_caravan) -> VehicleType.CARAVAN.type
        getString(R.string.vehicle_roof_tent) -> VehicleType.ROOF_TENT.type
        getString(R.string.vehicle_tent) -> VehicleType.TENT.type
        getString(R.string.vehicle_bike) -> VehicleType.BIKE.type
        getString(R.string.vehicle_other) -> VehicleType.OTHER.type
        else -> VehicleType.OTHER.type
    }
