package app.data

import com.melvozo.campernight.service.TranslationsEndpoint
import com.melvozo.campernight.service.RestProvider

/**
 * Holds nothing but the endpoint field, which is set once at construction.
 */
class TranslationRepository {
  /**
   * Shares the translations endpoint instance held by RestProvider rather than building one here.
   */
  val endpoint: TranslationsEndpoint = RestProvider.translationsEndpoints
}
