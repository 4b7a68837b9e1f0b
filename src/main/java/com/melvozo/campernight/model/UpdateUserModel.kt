/*
 * Bundles five non-null strings for a user update.
 */
package com.melvozo.campernight.model

data class UpdateUserModel (
    val name: String,
    val instagram: String,
    val vehicleType: String,
    val vehicleName: String,
    val aboutMe: String
)
