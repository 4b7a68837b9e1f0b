/*
 * Describes the navigation action that opens the add-review screen and packs its arguments into a
 * Bundle under fixed string keys. Each read of arguments builds a new Bundle. The mode value is
 * stored as a Parcelable or as a Serializable, depending on which interface AddReviewMode
 * implements, with Parcelable checked first.
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.review.AddReviewMode
import java.io.Serializable
import androidx.navigation.NavDirections

data class AddReviewActionArgs(
    val placeId: String,
    val rating: Int,
    val review: String?,
    val placeTitle: String,
    val placeImageUrl: String,
    val mode: AddReviewMode,
    val reviewId: String?,
) : NavDirections {
    override val actionId: Int get() = R.id.action_place_details_to_add_review

    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("placeId", placeId)
            putInt("rating", rating)
            // review and reviewId may be null, and putString then stores null under their keys.
            putString("review", review)
            putString("placeTitle", placeTitle)
            putString("placeImageUrl", placeImageUrl)
            if (Parcelable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                putSerializable("mode", mode as Serializable)
            } else {
                // This is reached only if AddReviewMode implements neither interface, and it
                // throws when arguments is read, not when the object is built.
                throw UnsupportedOperationException(
                    AddReviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putString("reviewId", reviewId)
        }
    }

    override fun toString(): String =
        "ActionHomeFragmentToAddReview(placeId=$placeId, rating=$rating, review=$review, " +
            "placeTitle=$placeTitle, placeImageUrl=$placeImageUrl, mode=$mode, reviewId=$reviewId)"
}
