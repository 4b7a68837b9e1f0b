/*
 * Holds the add place details screen's one navigation action, to the upload step, with no
 * arguments. The private constructor leaves the companion as the only entry point.
 */
package com.melvozo.campernight.add_place

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation actions leaving the add place details screen.
 */
class AddPlaceDetailsDirections private constructor() {
    companion object {
        fun actionAddPlaceDetailsToAddPlaceUploadServer(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addPlaceDetails_to_addPlaceUploadServer)
    }
}
