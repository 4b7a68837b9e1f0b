package app.userprofile

import app.home.TranslatedText
import app.home.TranslationIdle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.model.TranslationResult
import com.melvozo.campernight.service.Result

class TranslationResultHandler(
    private val viewHolder: ReviewViewHolder,
) : Function1<Result<TranslationResult>, Unit> {
    // The review the translation was asked for; the holder may show another one when it comes.
    private val review = viewHolder.review

    /**
     * Either way the holder is bound again so its text matches the new state.
     */
    override fun invoke(result: Result<TranslationResult>) {
        // A holder recycled for another review meanwhile keeps that review's state.
        if (viewHolder.review !== review) return
        when (result) {
            is Result.Success -> {
                viewHolder.state = TranslatedText(result.data.translation)
            }
            is Result.Failure -> {
                // On failure the holder goes back to idle so the user can try again; the error is
                // sent to crash reports.
                viewHolder.state = TranslationIdle
                FirebaseCrashlytics.getInstance().recordException(result.error)
            }
        }

        // Binds the holder's review again, so its row is redrawn with this state.
        viewHolder.bind(viewHolder.review)
    }
}
