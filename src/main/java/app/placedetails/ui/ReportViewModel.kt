package app.placedetails.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.route.PlacesService
import com.melvozo.campernight.model.LoadableModel

/**
 * State of the report-error screen: the sending state and the places API the report goes to.
 */
class ReportViewModel : ViewModel() {
    val placesService = PlacesService()
    /**
     * Starts at None, so nothing shows as sending before the first report.
     */
    val loadState = MutableLiveData<LoadableModel<*>>(LoadableModel.None)
}
