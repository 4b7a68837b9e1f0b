/*
 * Handles a star tap in the rating dialog: it closes the dialog, logs the rating, then either asks
 * for a store review or schedules HomeFragmentHandler action 12 for when the fragment is visible.
 */
package app.home

import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import analytics.Analytics
import app.navigation.NavigationHelper
import com.melvozo.campernight.home.HomeFragment

class ReviewRatingListener(
    private val dialog: AlertDialog,
    private val fragment: HomeFragment
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Ratings set from code are ignored, so only a real tap closes the dialog.
        if(!fromUser) return
        dialog.dismiss()
        // The Float is written into the event name as it is, so a tap on 4 stars logs
        // "rating_alert.rating_4.0.click".
        Analytics.logEvent("rating_alert.rating_$rating.click", emptyMap())
        // Ratings of 4 and 5 ask for a store review; 3 or lower opens the HomeFragmentHandler 12
        // path instead.
        if (rating > 3.0f) {
            Analytics.logEvent("rating_alert.rating_good.click", emptyMap())
            fragment.appReviewManager.requestReview()
        } else {
            Analytics.logEvent("rating_alert.rating_bad.click", emptyMap())
            NavigationHelper.runWhenVisible(fragment, HomeFragmentHandler(fragment, 12))
        }

    }
}
