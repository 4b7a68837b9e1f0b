package app.home

/**
 * Translation state that carries an already translated string.
 */
class TranslatedText(val translation: String) : TranslationState()
