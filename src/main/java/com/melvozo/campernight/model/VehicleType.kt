/*
 * Lists the vehicle kinds, each carrying its own name as a string code.
 */
package com.melvozo.campernight.model

enum class VehicleType(val type: String) {
    MINI_CAMPER("MINI_CAMPER"),
    VAN("VAN"),
    MOTORHOME("MOTORHOME"),
    LARGE_CAMPER("LARGE_CAMPER"),
    OVERLAND("OVERLAND"),
    CARAVAN("CARAVAN"),
    ROOF_TENT("ROOF_TENT"),
    TENT("TENT"),
    BIKE("BIKE"),
    OTHER("OTHER"),
}
