/*
 * Holds the user's routes for the management screen as SelectableGuide items in myRoutes and sends
 * route step requests through RouteRepository. Every add or remove reply triggers a refetch that
 * rewrites myRoutes.
 */
package app.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.RouteRepository
import app.route.AddRouteStepModel
import com.melvozo.campernight.model.Guide

class RoutesManagementViewModel : ViewModel() {
    val repository = RouteRepository()
    val myRoutes = MutableLiveData<MutableList<SelectableGuide>>(arrayListOf())
    /** Fetches the user's routes again, each marked by whether it holds the place. */
    fun reload(placeId: String) {
        repository.endpoints.fetchMyRoutes().enqueue(RoutesReloadCallback(this, placeId))
    }

    fun toggleRouteStep(guide: Guide, placeId: String) {
        try {
            // first throws NoSuchElementException when no step holds the place, and the catch
            // turns that case into an add request instead of a removal.
            guide.steps.first { it.place.id == placeId }.let {
                repository.endpoints.removeRouteStep(it.id).enqueue(RouteStepRemoveCallback(this, it))
            }
        } catch (e: NoSuchElementException) {
            AddRouteStepModel(guide.id, placeId).let {
                repository.endpoints.addRouteStep(it.guideId, it.placeId, "").enqueue(RouteStepAddCallback(this, it))
            }
        }
    }
}
