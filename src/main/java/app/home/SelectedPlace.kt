/*
 * Pairs a chosen place with flags for zoom reset, route membership and favorites membership.
 */
package app.home

import com.melvozo.campernight.model.Place

data class SelectedPlace(
    val place: Place,
    val resetZoomLevel: Boolean,
    val isAddedToRoute: Boolean,
    val isAddedToFavorites: Boolean
)
