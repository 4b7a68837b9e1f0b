package addplace

import android.app.Application
import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.route.PlacesService
import app.tasks.PlacesSearch
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.model.PlaceType
import event.ConsumableEvent
import ui.UiMessage

/**
 * Holds the add place form state across screens; the lateinit text fields are set by resetForm in
 * init, so they are readable from construction on.
 */
class AddPlaceViewModel(application: Application) : AndroidViewModel(application) {
    val stepCount = MutableLiveData<Int>()
    val titleLive = MutableLiveData<String>()
    val maxImages: Int = 6
    val location = MutableLiveData<LatLng>()
    val address = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val imagesWithPosition = MutableLiveData<ImagesWithPosition>()
    val placeType = MutableLiveData<PlaceType>()
    val services = MutableLiveData<Set<String>>()
    val messages = MutableLiveData<ConsumableEvent<UiMessage>>()
    lateinit var placeTitle: String
    lateinit var placeDescription: String
    lateinit var placeWebsite: String
    lateinit var placePhone: String
    lateinit var placeEmail: String
    val locationClient: zzbi = zzbi(application)
    val geocoder: Geocoder = Geocoder(application)
    val repository: PlacesService = PlacesService()
    val placesSearch: PlacesSearch
    val appContext: Context

    /**
     * appContext must be assigned before resetForm and before any submit, since submit reads it to
     * load image files.
     */
    init {
        val application = getApplication<Application>()
        appContext = application.applicationContext
        placesSearch = PlacesSearch(viewModelScope, ActionInvoker(this, 1))
        resetForm()
    }

    /**
     * Restores defaults: four steps, no images, no services, PARKING as the type and empty text
     * fields; this also runs once at construction.
     */
    fun resetForm() {
        stepCount.value  = 4
        loading.value  = false
        imagesWithPosition.value  = ImagesWithPosition(arrayListOf(), null)
        services.value = mutableSetOf()
        placeType.value = PlaceType.PARKING
        placeTitle = ""
        placeDescription = ""
        placeWebsite = ""
        placePhone = ""
        placeEmail = ""
    }

}
