/*
 * Wraps a one-argument callback as a place-details action. Type 0 expects a Review and sends an
 * edit-review action. Any other type expects a user id string and opens that profile.
 */
package app.placedetails.ui

import com.melvozo.campernight.model.Review
import com.melvozo.campernight.place_details.PlaceDetailsView

class ReviewActionLambda(private val view: PlaceDetailsView, private val actionType: Int) :
    Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (actionType) {
            0 -> {
                view.actionListener?.invoke(EditReviewAction(value as Review))
            }
            else -> {
                view.actionListener?.invoke(OpenUserProfileAction(value as String))
            }
        }
    }
}
