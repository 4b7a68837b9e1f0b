/*
 * Applies a fetched favorites list to the owner. On success it replaces favorites, adds each place
 * to allPlaces, calls notifyChanged once, then calls selectPlace again with the stored place and
 * resetZoomLevel.
 */
package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.service.Result
import util.notifyChanged
import kotlin.jvm.internal.Lambda

internal class FavoritesResultCallback(
    private val swipeLayout: SwipeRefreshLayout?,
    private val owner: PlaceDetailsViewModel,
) : Lambda<Unit>(1),
    Function1<Result<List<Place>>?, Unit> {
    override fun invoke(result: Result<List<Place>>?) {
        // This runs before the result check, so the spinner also stops on failure and null
        // results.
        swipeLayout?.isRefreshing = false

        if (result is Result.Success) {
            owner.favorites.value = result.data.toMutableList()
            // Each fetched place is also added to the allPlaces collection, which only changes if
            // its value is non-null.
            result.data.forEach {
                (owner.allPlaces.value)?.add(it)
            }
            owner.allPlaces.notifyChanged()
            owner.selectedPlace.value?.let {
                owner.selectPlace(it.place, it.resetZoomLevel)
            }
        }
    }
}
