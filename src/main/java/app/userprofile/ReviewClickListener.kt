package app.userprofile

import android.view.View
import com.melvozo.campernight.model.ContributionsReview

class ReviewClickListener(
    private val adapter: ReviewsAdapter,
    private val review: ContributionsReview,
    private val action: Int,
) : View.OnClickListener {
    /**
     * Action 0 opens the place, 1 edits and any other value opens the profile; the adapter passes
     * 0, 1 and 2.
     */
    override fun onClick(v: View) = when (action) {
        0 -> adapter.onOpenPlace(
            review,
        )
        1 -> adapter.onEditReview(
            review,
        )
        else -> adapter.onOpenProfile(
            review,
        )
    }
}
