/*
 * Fills one row of the user's review list: date, author name, avatar and rating, then the reviewed
 * place or emptied place views, then a description whose text and status label follow the holder's
 * translation state. That state belongs to the holder, not the review, and bind only reads it.
 * TranslationResultHandler sets it and binds again, and ReviewsAdapter resets it to
 * TranslationIdle when the holder is recycled.
 */
package app.userprofile

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.TranslationLoading
import app.home.TranslatedText
import app.home.TranslationIdle
import app.home.TranslationState
import app.data.TranslationRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melvozo.campernight.R
import com.melvozo.campernight.model.ContributionsPlace
import com.melvozo.campernight.model.ContributionsReview
import java.text.DateFormat
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ReviewViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    var state: TranslationState = TranslationIdle
    /**
     * Set by bind; reading it before the first bind throws UninitializedPropertyAccessException.
     * TranslationResultHandler compares it by identity to detect recycling.
     */
    lateinit var review: ContributionsReview
    val translationService = TranslationRepository()

    /**
     * Found by R.id.edit_button; ReviewsAdapter makes it open the author's profile.
     */
    val authorRow = itemView.findViewById<RelativeLayout>(R.id.edit_button)
    /**
     * Found by R.id.delete_button; ReviewsAdapter makes it open the reviewed place.
     */
    val placeRow = itemView.findViewById<RelativeLayout>(R.id.delete_button)
    val ownerLabel = itemView.findViewById<TextView>(R.id.owner_label)
    private val dateView = itemView.findViewById<TextView>(R.id.date)
    private val userNameView = itemView.findViewById<TextView>(R.id.user_name)
    val userAvatar = itemView.findViewById<ImageView>(R.id.user_avatar)
    private val ratingBar = itemView.findViewById<MaterialRatingBar>(R.id.rating)
    val descriptionView = itemView.findViewById<TextView>(R.id.description)
    val statusText = itemView.findViewById<TextView>(R.id.status_text)
    val statusIcon = itemView.findViewById<ImageView>(R.id.status_icon)
    private val placeImage = itemView.findViewById<ImageView>(R.id.place_image)
    private val placeTitle = itemView.findViewById<TextView>(R.id.place_title)
    private val placeDescription = itemView.findViewById<TextView>(R.id.place_description)

    fun bind(review: ContributionsReview) {
        this.review = review

        // Formats the date in the default locale's default style, without the time of day.
        val date = DateFormat.getDateInstance().format(review.updatedAt);
        dateView.text = date

        userNameView.text = review.userName
        ratingBar.rating = review.rating.toFloat()

        val userImage = review.userImage
        // The placeholder shows while the image loads; circleCrop makes the avatar round.
        Glide
            .with(itemView.context)
            .load(userImage)
            .placeholder(R.drawable.emojioneone)
            .circleCrop()
            .into(userAvatar)

        val place: ContributionsPlace? = review.place
        // With no place, the place views are emptied, so a recycled holder shows nothing of the
        // last review's place.
        if (place != null) {
            // CenterCrop runs before RoundedCorners, so the 16-pixel corners are cut from the
            // already cropped image.
            Glide
                .with(itemView.context)
                .load(place.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(
                    CenterCrop(),
                    RoundedCorners(16),
                )
                .into(placeImage)

            placeTitle.text = place.title
            placeDescription.text = place.description
        } else {
            placeImage.setImageDrawable(null)
            placeTitle.text = ""
            placeDescription.text = ""
        }

        // status
        when (
            val s = state

        ) {
            is TranslationIdle -> {
                // Idle: shows the original description, a label that offers translation, and no
                // icon.
                descriptionView.text = review.description
                statusText.text = itemView.context.getString(
                    R.string.review_actions_translate,
                )
                statusIcon.visibility = View.GONE
            }
            is TranslatedText -> {
                // Translated: the translation replaces the description, the label offers the
                // original back, and the icon shows.
                descriptionView.text = s.translation
                statusText.text = itemView.context.getString(
                    R.string.review_actions_original,
                )
                statusIcon.visibility = View.VISIBLE
            }
            is TranslationLoading -> {
                // Loading: the description is not touched, so it keeps the text the last bind
                // wrote.
                statusText.text = itemView.context.getString(
                    R.string.review_actions_needs_review,
                )
                statusIcon.visibility = View.GONE
            }
        }
    }
}
