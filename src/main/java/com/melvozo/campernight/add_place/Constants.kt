package com.melvozo.campernight.add_place

/**
 * Names the add place screens log their analytics under.
 */
object Constants {
    object Analytics {
        const val CAMPING_OR_PARKING = "camping_or_parking"
        const val CAMPING = "camping"
        const val PARKING = "parking"

        object EventType {
            /**
             * These strings are logged as they are, so a renamed value is recorded as a different
             * event.
             */
            const val ADD_PLACE_DETAILS_SAVE_CLICK = "add_place.details.save_button.click"
        }
    }
}
