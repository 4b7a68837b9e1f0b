package com.melvozo.campernight.place_details

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melvozo.campernight.common.PlaceReviewModel

/**
 * Arguments of the navigation sheet: the place's coordinates and the place to review later.
 */
data class SharePlaceBottomSheetFragmentArgs(
    val coordinates: String,
    val placeReviewModel: PlaceReviewModel,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharePlaceBottomSheetFragmentArgs {
            bundle.classLoader = SharePlaceBottomSheetFragmentArgs::class.java.classLoader
            val coordinates = requireNotNull(bundle.getString("coordinates")) {
                "Required argument \"coordinates\" is missing or null"
            }
            val placeReviewModel = requireNotNull(bundle.getParcelable<PlaceReviewModel>("placeReviewModel")) {
                "Required argument \"placeReviewModel\" is missing or null"
            }
            return SharePlaceBottomSheetFragmentArgs(coordinates, placeReviewModel)
        }
    }
}
