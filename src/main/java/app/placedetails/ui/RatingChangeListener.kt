/*
 * Turns a user's tap on the rating bar into an add-review action, then clears the bar.
 */
package app.placedetails.ui

import android.widget.RatingBar
import com.melvozo.campernight.place_details.PlaceDetailsView

class RatingChangeListener(private val view: PlaceDetailsView) : RatingBar.OnRatingBarChangeListener {
  override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
    // Resetting the rating below calls back with fromUser false, so this return stops it from
    // firing again.
    if (!fromUser) return
    // toInt truncates, so 3.5 stars sends 3.
    this.view.actionListener?.invoke(AddReviewAction(rating.toInt()))
    this.view.binding.ratingBar.rating = 0f
  }
}
