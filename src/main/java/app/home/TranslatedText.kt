package app.home

/**
 * Home event that carries an already translated string.
 */
class TranslatedText(val translation: String) : HomeEvent()
