package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.service.Result
import kotlin.jvm.internal.Lambda

internal class MyRoutesCallback(
    private val swipeLayout: SwipeRefreshLayout?,
    private val owner: PlaceDetailsViewModel,
) : Lambda<Unit>(1),
    Function1<Result<List<Guide>>?, Unit> {
    override fun invoke(result: Result<List<Guide>>?) {
        // The spinner stops on every result, including failure.
        swipeLayout?.isRefreshing = false

        if (result is Result.Success) {
            // A read-only copy replaces the routes list.
            owner.myRoutes.value = result.data.toList()
            // The current selection is re-applied against the new routes.
            owner.selectedPlace.value?.let {
                // Selecting again recomputes isAddedToRoute from the new routes. It also reopens
                // the card half expanded and resets the translation.
                owner.selectPlace(it.place, it.resetZoomLevel)
            }
        }
    }
}
