package app.inappreview

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The in-app review manager: keeps the review counters' preferences and asks the store for its
 * review flow.
 */
class InAppReviewManager(private val activity: Activity) {
    val prefs: SharedPreferences =
        activity.getSharedPreferences("com.example.campernight.reviews", Context.MODE_PRIVATE)

    fun requestReview() {
        // The store decides whether to show anything, and the flow gives no sign whether a review
        // was left.
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
