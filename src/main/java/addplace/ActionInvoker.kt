/*
 * Performs one of several item or map actions as a two-argument function, chosen by kind and
 * applied to target. Click listeners pass a list position in p0, and the position kinds look up
 * the item in the adapter and hand it to that adapter's callback. The map kinds take a MapRegion
 * and either reverse-geocode its center or fetch nearby places. Every branch returns Unit.
 */
package addplace

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.model.MapRegion
import app.home.MapRegionCallback
import app.home.ToastState
import app.home.PlaceDetailsViewModel
import app.paywall.PayWallProductsAdapter
import app.paywall.PayWallUpdater
import location.AddressCallback
import app.placedetails.ui.PhotosAdapter
import app.routes.SelectableGuideAdapter

// kind selects which of the shared item actions this function performs
class ActionInvoker(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * p1 is read only by kind 2, as the silent-fetch flag; the position kinds ignore it.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val position = p0 as Int
                // The callback is the (PlaceService) -> Unit from the service constructor.
                // items[position] throws if the position is stale; a tap while an update is
                // pending (NO_POSITION) is ignored.
                if (position == RecyclerView.NO_POSITION) return Unit
                val adapter = target as ItemListAdapter
                (adapter.callback as (Any?) -> Unit).invoke(adapter.items[position])
            }
            1 -> {
                val region = p0 as MapRegion
                val viewModel = target as AddPlaceViewModel
                val latitude = region.latlng.latitude
                val longitude = region.latlng.longitude
                val callback = AddressCallback(viewModel, 5)
                val geocoder = viewModel.geocoder
                // From API 33 the asynchronous Geocoder overload reports through GeocodeCallback;
                // older versions use the blocking call on the current thread. Both ask for at most
                // one address.
                if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocation(latitude, longitude, 1, GeocodeCallback(callback))
                } else {
                    try {
                        val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                        // A null or empty list, or any exception, hands null to the callback, so
                        // the callback still runs when lookup fails.
                        callback.invoke(addresses?.firstOrNull())
                    } catch (e: Exception) {
                        callback.invoke(null)
                    }
                }
            }
            2 -> {
                val region = p0 as MapRegion
                val fetchSilently = p1 as Boolean
                val viewModel = target as PlaceDetailsViewModel
                // Written as a negated comparison: with maxLatitudeDelta 2.0, a span of 2.0 is
                // fetched and a span of 2.5 is skipped with no state change.
                if (!(region.span.latitudeDelta > viewModel.maxLatitudeDelta)) {
                    viewModel.isFetching = true
                    // A silent fetch skips the loading toast but still sets isFetching.
                    if (!fetchSilently) {
                        viewModel.toastState.value = ToastState.LOADING
                    }
                    val callback = MapRegionCallback(viewModel, region)
                    // The request is enqueued, so results arrive later through MapRegionCallback,
                    // which is given the region that was asked for.
                    viewModel.placesService.placesEndpoints.fetchPlacesNear(region).enqueue(callback)
                }
            }
            5 -> {
                val position = p0 as Int
                val adapter = target as SelectableGuideAdapter
                // A tap while an update is pending has no position (NO_POSITION) and is ignored.
                if (position == RecyclerView.NO_POSITION) return Unit
                // Passes the wrapped guide, not the SelectableGuide.
                adapter.onClick(adapter.guides[position].guide)
            }
            3 -> {
                val position = p0 as Int
                ((target as PayWallProductsAdapter).listener as PayWallUpdater).invoke(position)
            }
            4 -> {
                val position = p0 as Int
                val adapter = target as PhotosAdapter
                // A null onPhotoClick makes this kind a no-op; the else branch instead requires a
                // non-null callback and an ArrayList of photos.
                val onPhotoClick = adapter.onPhotoClick as ((Any?) -> Unit)?
                if (onPhotoClick != null) {
                    onPhotoClick.invoke((adapter.photos as List<*>)[position])
                }
            }
            else -> {
                val position = p0 as Int
                val adapter = target as PhotosAdapter
                (adapter.onPhotoClick as (Any?) -> Unit).invoke((adapter.photos as ArrayList<*>)[position])
            }
        }
        return Unit
    }
}
