package app.home

/**
 * What the map's toast says: nothing, loading, or why no place is shown.
 */
enum class ToastState { HIDDEN, LOADING, NO_PLACES_IN_AREA, NO_PLACES_WITH_FILTERS }
