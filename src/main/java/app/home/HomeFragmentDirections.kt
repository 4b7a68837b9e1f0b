/*
 * Builds the navigation actions out of the home map. Callers only ever get NavDirections: the
 * add-place action class is private, and the other two actions return AddReviewActionArgs or
 * PayWallActionArgs.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.review.AddReviewMode

/**
 * Navigation actions leaving the home map.
 */
class HomeFragmentDirections private constructor() {

    private data class ActionHomeFragmentToAddPlace(val latitude: Float, val longitude: Float) : NavDirections {
        override val actionId: Int get() = R.id.action_homeFragment_to_addPlace

        /**
         * These keys must match the ones AddPlaceLocationArgs.fromBundle reads. If a key is
         * missing, getFloat returns 0 there.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putFloat("latitude", latitude)
            putFloat("longitude", longitude)
        }
    }

    companion object {
        fun actionHomeFragmentToAddPlace(latitude: Float, longitude: Float): NavDirections =
            ActionHomeFragmentToAddPlace(latitude, longitude)

        /**
         * The arguments reach AddReviewActionArgs in a different order from this signature: rating
         * comes second, before review and the place's title and image.
         */
        fun actionHomeFragmentToAddReview(
            placeId: String,
            placeTitle: String,
            placeImageUrl: String,
            mode: AddReviewMode,
            rating: Int = 5,
            review: String? = "",
            reviewId: String? = null
        ): NavDirections = AddReviewActionArgs(placeId, rating, review, placeTitle, placeImageUrl, mode, reviewId)

        fun actionHomeFragmentToPayWall(source: String): NavDirections = PayWallActionArgs(source)
    }
}
