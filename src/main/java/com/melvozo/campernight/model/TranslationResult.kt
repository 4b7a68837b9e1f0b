/*
 * Wraps a single translation string in one field.
 */
package com.melvozo.campernight.model

data class TranslationResult (
    val translation: String,
)
