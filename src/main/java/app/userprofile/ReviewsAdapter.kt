/*
 * Shows reviews with ReviewViewHolder. Each bind fills the row, sets which controls the current
 * user sees, and attaches click listeners for this position's review. Recycling resets a holder's
 * translation state, so a reused row starts with the original text.
 */
package app.userprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import addplace.ClickHandler
import app.home.TranslationIdle
import com.melvozo.campernight.R
import com.melvozo.campernight.model.ContributionsReview

class ReviewsAdapter(
    val reviews: List<ContributionsReview>,
    val currentUserId: String?,
    val onOpenPlace: UserReviewsCallback,
    val onEditReview: UserReviewsCallback,
    val onOpenProfile: UserReviewsCallback,
) : RecyclerView.Adapter<ReviewViewHolder>() {

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(viewHolder: ReviewViewHolder, i: Int) {
        val review = reviews[i]
        viewHolder.bind(review)

        // handle translation state
        val translateClickListener = ClickHandler(9, viewHolder, review)
        viewHolder.statusText.setOnClickListener(translateClickListener)

        // handle edit
        val isCurrentUser = review.userId == currentUserId
        // Only the author sees the owner label; others see the translate label. A null
        // currentUserId matches no review whose userId is non-null.
        viewHolder.ownerLabel.visibility = if (isCurrentUser) View.VISIBLE else View.GONE
        viewHolder.statusText.visibility = if (isCurrentUser) View.GONE else View.VISIBLE

        // Runs after bind, so an icon that bind showed for a translation is hidden again.
        // TranslationResultHandler calls bind directly, so the icon can show after a translation
        // result.
        viewHolder.statusIcon.visibility = View.GONE

        // The numbers match ReviewClickListener: placeRow calls onOpenPlace, the owner label calls
        // onEditReview, and authorRow calls onOpenProfile.
        viewHolder.placeRow.setOnClickListener(ReviewClickListener(this, review, 0))
        viewHolder.ownerLabel.setOnClickListener(ReviewClickListener(this, review, 1))
        viewHolder.authorRow.setOnClickListener(ReviewClickListener(this, review, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ReviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_user_review,
            parent,
            false,
        )
        return ReviewViewHolder(view)
    }

    override fun onViewRecycled(holder: ReviewViewHolder) {
        super.onViewRecycled(holder)
        // Runs before the holder is bound again, so the next bind shows the original description.
        holder.state = TranslationIdle
    }
}
