package app.routes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.RouteRepository
import com.melvozo.campernight.model.LoadableModel

/**
 * State of the step editor's save and remove requests; Some carries the message to show before
 * closing.
 */
class EditStepViewModel : ViewModel() {
    val repository = RouteRepository()

    /**
     * Starts at None; RemoveStepCallback sets Some on success and Error on failure.
     */
    val state = MutableLiveData<LoadableModel<*>>(LoadableModel.None)
}
