/*
 * Carries a query string and a destination language string.
 */
package com.melvozo.campernight.model

data class TranslationRequest (
    val query: String,
    val destinationLanguage: String
)
