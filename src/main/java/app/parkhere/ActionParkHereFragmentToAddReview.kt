/*
 * Builds the navigation action from the park-here screen to the add-review screen and packs the
 * place id, title, image URL and review mode into its argument Bundle. Rating, review text and
 * reviewId are not constructor parameters: arguments always writes 5, an empty string and null for
 * them, and equals, hashCode and toString treat them as constants. Two instances are therefore
 * equal exactly when their four constructor values match.
 */
package app.parkhere

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.review.AddReviewMode

import java.io.Serializable


class ActionParkHereFragmentToAddReview(
    val placeId: String,
    val placeTitle: String,
    val placeImageUrl: String,
    val mode: AddReviewMode,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_park_here_fragment_to_add_review

    /**
     * A new Bundle is built on every read, so callers never share one instance.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("placeId", this.placeId)
            bundle.putInt("rating", 5)
            bundle.putString("review", "")
            bundle.putString("placeTitle", this.placeTitle)
            bundle.putString("placeImageUrl", this.placeImageUrl)
            // The branch depends on the declared class AddReviewMode, not on the runtime value of
            // mode; if that class implements neither interface, reading arguments throws instead
            // of returning a Bundle.
            if (Parcelable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                bundle.putParcelable("mode", mode as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                bundle.putSerializable("mode", mode as Serializable)
            } else {
                throw UnsupportedOperationException(
                    AddReviewMode::class.java.name + " must implement Parcelable or Serializable or must"
                            + " be an Enum."
                )
            }

            // The reviewId key is written with a null value, so it is present in the Bundle rather
            // than absent.
            bundle.putString("reviewId", null)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionParkHereFragmentToAddReview) return false
        if (placeId != other.placeId) return false
        if (placeTitle != other.placeTitle) return false
        if (placeImageUrl != other.placeImageUrl) return false
        if (mode != other.mode) return false
        // reviewId is always null on both sides
        if (null as String? != null) return false
        return true
    }

    override fun hashCode(): Int {
        // rating (5), review ("") and reviewId (null) are fixed values
        var result = placeId.hashCode() * 31
        // 961 is 31 × 31, so the rating and review slots are folded in as fixed values. Only
        // placeId, placeTitle, placeImageUrl and mode can change the hash.
        result = (((5.hashCode() + result) * 961 + placeTitle.hashCode()) * 31 + placeImageUrl.hashCode()) * 31
        return (mode.hashCode() + result) * 31
    }

    override fun toString(): String {
        return "ActionParkHereFragmentToAddReview(" +
                "placeId=$placeId, " +
                "rating=5, " +
                "review=, " +
                "placeTitle=$placeTitle, " +
                "placeImageUrl=$placeImageUrl, " +
                "mode=$mode, " +
                "reviewId=null)"
    }
}
