/*
 * Describes the share-place navigation action, which carries a coordinates string and a review
 * model. Each read of arguments builds a new Bundle in which the model goes in as a Parcelable or
 * a Serializable, with Parcelable checked first.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.R
import com.melvozo.campernight.common.PlaceReviewModel
import java.io.Serializable
import androidx.navigation.NavDirections

data class SharePlaceActionArgs(
    val coordinates: String,
    val placeReviewModel: PlaceReviewModel,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_details_to_share_place

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("coordinates", coordinates)
            // The test is on the PlaceReviewModel class, so the branch chosen is the same for
            // every instance.
            if (Parcelable::class.java.isAssignableFrom(PlaceReviewModel::class.java)) {
                putParcelable("placeReviewModel", placeReviewModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlaceReviewModel::class.java)) {
                putSerializable("placeReviewModel", placeReviewModel as Serializable)
            } else {
                // This is reached only if PlaceReviewModel implements neither interface, and it
                // throws on reading arguments, after coordinates has already been put into the
                // discarded Bundle.
                throw UnsupportedOperationException(
                    PlaceReviewModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    override fun toString(): String =
        "ActionHomeFragmentToSharePlaceBottomSheetFragment(coordinates=$coordinates, placeReviewModel=$placeReviewModel)"
}
