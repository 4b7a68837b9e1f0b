package app.home

import com.melvozo.campernight.model.TranslationResult
import com.melvozo.campernight.service.Result

/**
 * The place description's translation: shown when it arrives, back to the original on failure.
 */
internal class TranslateCallback(private val owner: PlaceDetailsViewModel) : (Result<TranslationResult>?) -> Unit {
    override fun invoke(p1: Result<TranslationResult>?) {
        if (p1 is Result.Success) {
            owner.translationState.value = TranslatedText(p1.data.translation)
        } else if (p1 is Result.Failure) {
            owner.translationState.value = TranslationIdle
        }
    }
}
