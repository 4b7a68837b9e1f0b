package app.userprofile

import app.home.TranslatedText
import app.home.TranslationIdle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvozo.campernight.model.TranslationResult
import com.melvozo.campernight.service.Result

class TranslationResultHandler(
    private val viewHolder: ReviewViewHolder,
) : Function1<Result<TranslationResult>, Unit> {
    /**
     * Either way the holder is bound again so its text matches the new state.
     */
    override fun invoke(result: Result<TranslationResult>) {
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

        // Binds the holder's current review again, so if the holder was recycled meanwhile, the
        // new review's row is redrawn with this state.
        viewHolder.bind(viewHolder.review)
    }
}
