package app.placedetails.ui

import app.home.TranslatedText
import app.home.TranslationIdle
import com.melvozo.campernight.model.TranslationResult
import com.melvozo.campernight.service.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics
import placedetails.PlaceReviewViewHolder

internal class ReviewTranslationCallback(
    private val holder: PlaceReviewViewHolder
) : (Result<TranslationResult>) -> Unit {
    // The review the translation was asked for; the holder may show another one when it comes.
    private val review = holder.review

    override fun invoke(result: Result<TranslationResult>) {
        // A holder recycled for another review meanwhile keeps that review's state.
        if (holder.review !== review) return
        when (result) {
            is Result.Success -> {
                holder.state = TranslatedText(result.data.translation)
            }

            is Result.Failure -> {
                // A failed translation falls back to idle rather than keeping a stale result.
                holder.state = TranslationIdle
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }
        // Runs after either branch so the review is re-rendered with the new translation state; on
        // failure that state is idle again.
        holder.bind(holder.review)
    }
}
