/*
 * Shows one review in the place card's list. bind copies the author, date, rating and avatar into
 * the row's views, then chooses the text and the translate button label from the holder's state.
 * Nothing in bind changes state, so the label and text follow whatever state was last set on this
 * holder.
 */
package placedetails

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.TranslationRepository
import app.home.TranslatedText
import app.home.TranslationIdle
import app.home.TranslationLoading
import app.home.TranslationState
import com.bumptech.glide.Glide
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Review
import java.text.DateFormat

/**
 * One review of the place card; the translation state lives on the holder, so the review shows
 * either its own text or its translation.
 */
class PlaceReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Starts idle, so a new holder shows the review's own text.
     */
    var state: TranslationState = TranslationIdle
    /**
     * Set by bind; reading it before the first bind throws.
     */
    lateinit var review: Review
    /**
     * Each holder creates its own repository instance.
     */
    val translationService = TranslationRepository()

    /**
     * The row's views are looked up once, when the holder is built, not on every bind.
     */
    val userAvatar: ImageView = itemView.findViewById(R.id.user_avatar)
    val userName: TextView = itemView.findViewById(R.id.user_name)
    val date: TextView = itemView.findViewById(R.id.date)
    val rating: RatingBar = itemView.findViewById(R.id.rating)
    val reviewText: TextView = itemView.findViewById(R.id.review_text)
    val translateButton: Button = itemView.findViewById(R.id.translate_button)
    val editButton: Button = itemView.findViewById(R.id.edit_button)
    val authorButton: View = itemView.findViewById(R.id.author_button)

    fun bind(review: Review) {
        this.review = review
        userName.text = review.userName
        // Date only, in the default locale's medium style.
        date.text = DateFormat.getDateInstance().format(review.updatedAt)
        rating.rating = review.rating.toFloat()
        // The placeholder shows until the image loads; circleCrop gives a round avatar.
        Glide.with(itemView.context).load(review.userImage).placeholder(R.drawable.ic_profile_placeholder)
            .circleCrop().into(userAvatar)
        // The state is captured in s so the smart casts below hold.
        when (val s = state) {
            is TranslatedText -> {
                reviewText.text = s.translation
                translateButton.setText(R.string.redo_translation)
            }
            is TranslationLoading -> translateButton.setText(R.string.loading)
            is TranslationIdle -> {
                // Idle puts back the review's own description, replacing any earlier translation.
                reviewText.text = review.description
                translateButton.setText(R.string.translate)
            }
        }
    }
}
