package app.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.RouteRepository
import com.melvozo.campernight.model.LoadableModel

/**
 * State of the route editor's save request; Some carries the message to show before closing.
 */
class EditRouteViewModel : ViewModel() {
    val repository = RouteRepository()

    /**
     * FormTextWatcher disables save while this is Loading, so only one save runs at a time.
     */
    val state = MutableLiveData<LoadableModel<*>>(LoadableModel.None)
}
