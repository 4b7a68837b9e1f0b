package com.melvozo.campernight.filters

/**
 * Minimum-rating row; locked rows (no Plus) show a badge and lead to the paywall.
 */
class RatingItem(val rating: Double, val selected: Boolean, val locked: Boolean) : ListItem()
