package app.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.RouteRepository
import event.ConsumableEvent
import ui.UiMessage

/**
 * State of the new-route form: whether the create request is running, and the one-off result
 * message for the screen.
 */
class AddRouteViewModel : ViewModel() {
    val repository = RouteRepository()

    /** Starts false: submit is enabled only while nothing is loading. */
    val loading = MutableLiveData(false)

    /**
     * Has no value until the first create request posts a message.
     */
    val events = MutableLiveData<ConsumableEvent<UiMessage>>()
}
