/*
 * Describes the navigation from a user's review to the add-review screen. It packs the place
 * details, rating, review text, mode and optional reviewId into the argument Bundle. Equality
 * covers all seven fields, so two actions with the same arguments compare equal.
 */
package app.userprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.review.AddReviewMode
import java.io.Serializable

class UserReviewToAddReviewAction(
    val placeId: String,
    val rating: Int,
    val review: String,
    val placeTitle: String,
    val placeImageUrl: String,
    val mode: AddReviewMode,
    val reviewId: String?
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_userReview_to_addReview

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("placeId", placeId)
            bundle.putInt("rating", rating)
            bundle.putString("review", review)
            bundle.putString("placeTitle", placeTitle)
            bundle.putString("placeImageUrl", placeImageUrl)
            // mode is stored as Parcelable if AddReviewMode implements it, otherwise as
            // Serializable. Parcelable is checked first, so a type that implements both is
            // parcelled.
            if (Parcelable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                bundle.putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                bundle.putSerializable("mode", mode as Serializable)
            } else {
                // This is thrown when the arguments are read, not when the action is constructed.
                throw UnsupportedOperationException(AddReviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null reviewId is stored as a null string under its key.
            bundle.putString("reviewId", reviewId)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserReviewToAddReviewAction) {
            return false
        }
        if (placeId != other.placeId) {
            return false
        }
        if (rating != other.rating) {
            return false
        }
        if (review != other.review) {
            return false
        }
        if (placeTitle != other.placeTitle) {
            return false
        }
        if (placeImageUrl != other.placeImageUrl) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (reviewId != other.reviewId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field's hash is added and the running total is then multiplied by 31. So placeId
        // ends up weighted by 31^6 = 887,503,681, mode by 31 and reviewId by 1; Int arithmetic
        // wraps on overflow.
        val hash = ((((((((((placeId.hashCode() * 31) + rating.hashCode()) * 31) + review.hashCode()) * 31) + placeTitle.hashCode()) * 31) + placeImageUrl.hashCode()) * 31) + mode.hashCode()) * 31
        val id = reviewId
        // A null reviewId adds 0.
        return hash + (id?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionUserReviewToAddReview(placeId=" + placeId + ", rating=" + rating + ", review=" + review + ", placeTitle=" + placeTitle + ", placeImageUrl=" + placeImageUrl + ", mode=" + mode + ", reviewId=" + reviewId + ")"
    }
}
