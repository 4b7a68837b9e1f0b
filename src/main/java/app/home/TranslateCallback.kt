package app.home

import com.melvozo.campernight.model.TranslationResult
import com.melvozo.campernight.service.Result

/**
 * The place description's translation: shown when it arrives, back to the original on failure.
 */
internal class TranslateCallback(private val owner: PlaceDetailsViewModel) : (Result<TranslationResult>?) -> Unit {
    override fun invoke(result: Result<TranslationResult>?) {
        // A null result matches neither branch, so the current state, including loading, is kept.
        if (result is Result.Success) {
            owner.translationState.value = TranslatedText(result.data.translation)
        } else if (result is Result.Failure) {
            owner.translationState.value = TranslationIdle
        }
    }
}
