package app.home

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import addplace.ActionInvoker
import app.data.RouteRepository
import app.data.TranslationRepository
import app.mapfilter.MapFilters
import app.route.PlacesService
import app.tasks.PlacesSearch
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.model.Location
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.model.toMapRegion
import com.melvozo.campernight.service.RestProvider

/**
 * The map's view model, shared by the activity's screens: places loaded so far, the ones shown on
 * the map, the selected place and the state of its card.
 */
class PlaceDetailsViewModel(application: Application) : AndroidViewModel(application) {

    val placesService = PlacesService()
    val routeRepository = RouteRepository()
    val translationRepository = TranslationRepository()
    val weatherEndpoints = RestProvider.weatherForecastEndpoints

    /** Every place loaded so far, from regions, favourites, own places and single fetches. */
    val allPlaces = MutableLiveData<MutableSet<Place>>(mutableSetOf())
    /** The loaded places inside the visible bounds that pass the filters. */
    val visiblePlaces: LiveData<Set<Place>> = MutableLiveData(emptySet())
    /**
     * Null while no place is selected; the back press handling checks this.
     */
    val selectedPlace = MutableLiveData<SelectedPlace?>()
    val cameraUpdate = MutableLiveData<CameraUpdate>()
    val mapType = MutableLiveData(GoogleMap.MAP_TYPE_NORMAL)
    val bottomSheetState = MutableLiveData<Int>()
    val translationState = MutableLiveData<TranslationState>(TranslationIdle)
    val weatherState = MutableLiveData<WeatherUiState>(WeatherEmpty)
    val toastState = MutableLiveData(ToastState.HIDDEN)
    val filters = MutableLiveData(MapFilters())
    val favorites = MutableLiveData<List<Place>>()
    val myPlaces = MutableLiveData<List<Place>>()
    val myRoutes = MutableLiveData<List<Guide>>()

    /** Regions of a larger latitude span (zoomed far out) are not fetched. */
    val maxLatitudeDelta = 2.0
    var isFetching = false
    var lastCenter: LatLng? = null
    var visibleBounds: LatLngBounds? = null
    /**
     * Region fetches run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    val regionListener = PlacesSearch(viewModelScope, ActionInvoker(this, 2))

    var askForReview = true
    var isStartupPending = true
    var checkListTriggered = false

    init {
        // The handlers for allPlaces and filters run at once on registration, because both hold
        // initial values. The handler for myPlaces waits for its first value.
        allPlaces.observeForever(HomeSelectionHandler(this, 0)::invoke)
        filters.observeForever(HomeSelectionHandler(this, 1)::invoke)
        myPlaces.observeForever(HomeSelectionHandler(this, 2)::invoke)
    }

    /** Recomputes the places shown: loaded, inside the visible bounds and passing the filters. */
    fun refreshUi() {
        // Nothing is shown until the camera first reports bounds.
        val bounds = visibleBounds ?: return
        // A null filters value behaves like default filters.
        val mapFilters = filters.value ?: MapFilters()
        (visiblePlaces as MutableLiveData).value = placesIn(bounds).filter { place ->
            (mapFilters.placeTypes.isEmpty() || place.type in mapFilters.placeTypes) &&
                place.services.containsAll(mapFilters.services) &&
                (mapFilters.rating?.let { (place.reviewSummary.rating.toDoubleOrNull() ?: 0.0) >= it } ?: true)
        }.toSet()
    }

    /**
     * This scans every loaded place on each refresh.
     */
    private fun placesIn(bounds: LatLngBounds) = allPlaces.value.orEmpty().filter { bounds.contains(it.position) }

    /** True when the bounds lie inside the bounds seen last, so their places are mostly loaded. */
    fun isWithin(bounds: LatLngBounds): Boolean =
        visibleBounds?.let { it.contains(bounds.southwest) && it.contains(bounds.northeast) } ?: false

    /**
     * The visible bounds changed (camera idle), or a fetch of these bounds finished (fetched): then
     * the toast tells when the area, or the filters, leave nothing to show.
     */
    fun updateBounds(bounds: LatLngBounds, fetched: Boolean) {
        // The camera-idle path only records the bounds and refreshes, leaving the toast as it was.
        if (!fetched) {
            visibleBounds = bounds
            refreshUi()
            return
        }
        isFetching = false
        refreshUi()
        // An empty area is reported before a too-strict filter: with nothing loaded there, the
        // filters are not the cause.
        toastState.value = when {
            placesIn(bounds).isEmpty() -> ToastState.NO_PLACES_IN_AREA
            visiblePlaces.value.isNullOrEmpty() -> ToastState.NO_PLACES_WITH_FILTERS
            else -> ToastState.HIDDEN
        }
    }

    /** Fetches the visible region again, after the filters changed. */
    fun reload() {
        // Nothing is fetched before the first bounds are known.
        visibleBounds?.let { regionListener.updateRegion(it.toMapRegion(), false) }
    }

    fun selectPlace(place: Place, resetZoomLevel: Boolean) {
        // The flags are computed at selection time and are refreshed only when selectPlace runs
        // again, as MyRoutesCallback does.
        val isAddedToRoute = myRoutes.value.orEmpty().any { it.contains(place.id) }
        // Membership uses Place equality, as the allPlaces lookups do.
        val isAddedToFavorites = favorites.value.orEmpty().contains(place)
        selectedPlace.value = SelectedPlace(place, resetZoomLevel, isAddedToRoute, isAddedToFavorites)
        // A new selection drops any translation of the previous description.
        translationState.value = TranslationIdle
        // Every selection opens the card half expanded, including reselecting the same place.
        bottomSheetState.value = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    fun fetchPlace(placeId: String) {
        placesService.placesEndpoints.fetchPlace(placeId)
            .enqueue(PlaceAddedCallback(this, HomeSelectionHandler(this, 3)))
    }

    /** The forecast is a Plus feature: without it the card shows no weather data. */
    fun fetchWeather(location: Location, isPremium: Boolean) {
        if (!isPremium) {
            weatherState.value = WeatherEmpty
            return
        }
        // Loading is set before the request so the card shows progress at once.
        weatherState.value = WeatherLoading
        weatherEndpoints.getWeatherForecast(location.latitude.toString(), location.longitude.toString())
            .enqueue(WeatherForecastCallback(this))
    }

    /** A navigation app takes the place's coordinates (the navigation sheet's share option). */
    fun sharePlace(coordinates: String) {
        // The activity starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
        val context = getApplication<Application>()
        try {
            // For coordinates "48.85,2.35" the URI is "geo:48.85,2.35?q=48.85,2.35", giving both
            // the point and a query.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, "geo:$coordinates?q=$coordinates".toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // When no app handles geo links, a toast is shown instead of a crash.
            Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_LONG).show()
        }
    }
}
