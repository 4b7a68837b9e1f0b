/*
 * Pairs a distance and a duration, each held as a TextValue.
 */
package com.melvozo.campernight.model

data class Leg(
    val distance: TextValue,
    val duration: TextValue
)
