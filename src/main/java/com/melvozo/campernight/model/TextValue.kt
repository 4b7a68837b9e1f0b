/*
 * Couples a text string with an integer value.
 */
package com.melvozo.campernight.model

data class TextValue (
    val text: String,
    val value: Int
)
