package app.home

/**
 * State of the place description's translation: the original text, a request running, or the
 * translated text (TranslatedText).
 */
sealed class TranslationState

/**
 * This is the state after a new selection and after a failed translation.
 */
object TranslationIdle : TranslationState()

object TranslationLoading : TranslationState()
