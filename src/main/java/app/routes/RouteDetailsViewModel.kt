package app.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.RouteRepository
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.RestProvider

/**
 * The route details screen's data: the route fetched fresh from the server (status), the outcome
 * of a delete (messages) and the driving directions through its stops.
 */
class RouteDetailsViewModel : ViewModel() {
    val routeRepository = RouteRepository()

    val status = MutableLiveData<LoadableModel<*>>()
    val messages = MutableLiveData<LoadableModel<*>>(LoadableModel.None)
    val directions = MutableLiveData<LoadableModel<*>>()

    fun fetchRoute(guideId: String) {
        routeRepository.endpoints.getRoute(guideId).enqueue(RouteStatusObserver(this))
    }

    /** Directions from the first stop to the last, through the others in order. */
    fun fetchDirections(guide: Guide) {
        val points = guide.steps.map { it.place.location.coordinates }
        // A route with no stops requests nothing and leaves directions unchanged.
        if (points.isEmpty()) {
            return
        }
        // Example: stops A, B, C, D go as origin A, destination D and waypoints "B|C". A single
        // stop is both origin and destination, with no waypoints.
        RestProvider.googleMapsDirections.getDirections(
            points.first(),
            points.last(),
            points.drop(1).dropLast(1).joinToString("|"),
        ).enqueue(RouteDirectionsObserver(this))
    }
}
