/*
 * Pairs an image URL with an optional emblem.
 */
package app.placedetails.ui

import com.melvozo.campernight.model.Emblem

data class PlaceImage(val url: String, val emblem: Emblem?)
