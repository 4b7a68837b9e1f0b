package addplace

import android.app.Application
import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.route.PlacesService
import app.tasks.PlacesSearch
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.service.TokenProvider
import event.ConsumableEvent
import ui.UiMessage

/**
 * Holds the add place form state across screens; the lateinit text fields are set by resetForm in
 * init, so they are readable from construction on.
 */
class AddPlaceViewModel(application: Application) : AndroidViewModel(application) {
    val stepCount = MutableLiveData<Int>()
    val cameraUpdate = MutableLiveData<CameraUpdate>()
    val maxImages: Int = 6
    val location = MutableLiveData<LatLng>()
    val address = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val imagesWithPosition = MutableLiveData<ImagesWithPosition>()
    val placeType = MutableLiveData<PlaceType>()
    val services = MutableLiveData<MutableSet<PlaceService>>()
    val messages = MutableLiveData<ConsumableEvent<UiMessage>>()
    lateinit var placeTitle: String
    lateinit var placeDescription: String
    lateinit var placeWebsite: String
    lateinit var placePhone: String
    lateinit var placeEmail: String
    val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application)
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

    /**
     * The details can be saved once the title and the description hold more than blanks and a type
     * is picked.
     */
    fun isDetailsValid(): Boolean =
        placeTitle.isNotBlank() && placeDescription.isNotBlank() && placeType.value != null

    /**
     * A user is signed in while the app holds an API token for the session.
     */
    fun isUserLoggedIn(): Boolean = TokenProvider(appContext).fetchAuthToken().isNotEmpty()

    /**
     * The form stays in this activity-scoped view model, so a signed-out user finds it filled in
     * when coming back to add the place.
     */
    fun saveDraftPlace() {
    }

    /**
     * Drag reorder: the image moves from one position to the other, and the move is recorded so the
     * grid animates just that item.
     */
    fun moveImage(from: Int, to: Int) {
        val state = imagesWithPosition.value ?: return
        state.images.add(to, state.images.removeAt(from))
        state.position = Move(from, to)
        imagesWithPosition.value = state
    }

}
