// Stands in for Play In-App Review's ReviewManager: the flow is granted at once and its launch is
// recorded (no store here to show a review card).
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.Task

class ReviewManager(private val context: Context) {
    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> {
        launched += reviewInfo
        return Task(null)
    }

    companion object {
        /** Review flows launched in this process. */
        val launched = mutableListOf<ReviewInfo>()
    }
}
