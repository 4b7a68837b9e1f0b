/*
 * Maps each emblem constant to a drawable resource id; the when is exhaustive, so a new constant
 * needs its own branch.
 */
package com.melvozo.campernight.model

import com.melvozo.campernight.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Emblem {
  JOKER,
  NOMINATED,
  VERIFIED;

  val imageResource: Int
    get() = when (this) {
      JOKER -> R.drawable.ic_badge_master
      NOMINATED -> R.drawable.ic_badge_inspector
      VERIFIED -> R.drawable.ic_badge_medal
    }
}
