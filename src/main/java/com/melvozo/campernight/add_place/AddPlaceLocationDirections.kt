/*
 * Holds the add place location screen's one navigation action, to the address step, with no
 * arguments. The private constructor leaves the companion as the only entry point.
 */
package com.melvozo.campernight.add_place

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

/**
 * Navigation actions leaving the add place location screen.
 */
class AddPlaceLocationDirections private constructor() {
    companion object {
        fun actionAddPlaceLocationToAddPlaceAddress(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addPlaceLocation_to_addPlaceAddress)
    }
}
