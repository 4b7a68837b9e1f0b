/*
 * Seeds the edit form's state once, from the place given at construction. Photo positions run
 * through photoUrls first and then images, which removePhoto relies on. savePlace compresses the
 * picked images, turns every field into a multipart body and enqueues the request, leaving the
 * reply to EditPlaceCallback.
 */
package app.placedetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import app.route.PlacesService
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.model.Place
import event.ConsumableEvent
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.UiMessage
import util.notifyChanged
import addplace.ServiceTapCallback

/**
 * The edit-place form of one place: its fields, type and services, the photos it keeps (photoUrls)
 * and the ones picked to add (images); savePlace sends them all with updatePlace.
 */
class EditPlaceViewModel(application: Application, val place: Place) : AndroidViewModel(application) {

    val placesService = PlacesService()
    val loading = MutableLiveData(false)
    val message = MutableLiveData<ConsumableEvent<UiMessage>>()

    val placeType = MutableLiveData(place.type)
    /**
     * toMutableSet here and toMutableList below build new collections, so edits to the form leave
     * the place's own sets and lists unchanged.
     */
    val selectedServices = MutableLiveData(place.services.toMutableSet())
    val photoUrls = MutableLiveData(place.images.toMutableList())
    val removedPhotoUrls = mutableListOf<String>()
    val images = MutableLiveData<MutableList<Image>>(mutableListOf())
    val addressError = MutableLiveData(false)

    var placeName = place.title
    var description = place.description
    var country = ""
    var address = place.address
    var email = place.email.orEmpty()

    fun addPhoto(picked: List<Image>) {
        // Adding to the list in place does not notify observers by itself, so notifyChanged has to
        // follow. If images holds no list, nothing is added.
        images.value?.addAll(picked)
        images.notifyChanged()
    }

    /** Positions cover the kept photos first, then the picked ones. */
    fun removePhoto(position: Int) {
        ServiceTapCallback(3, this)(position)
    }

    fun savePlace() {
        viewModelScope.launch {
            // Set before compression, so progress shows for the whole save and not only the
            // upload.
            loading.value = true
            // Each picked image is compressed from its file path, and the compressed files are
            // uploaded, not the originals.
            val files = images.value.orEmpty().map { Compressor.compress(getApplication(), File(it.path)) { ItemMapper.COMPRESSOR(this) } }
            val textType = placesService.plainTextType
            // One part per file, all named images[]. With no picked images this list is empty.
            val imageParts = files.map { file ->
                MultipartBody.Part.createFormData("images[]", file.name, file.asRequestBody("image/*".toMediaType()))
            }
            // The arguments are positional and must follow updatePlace's order. Services and kept
            // photo URLs are comma-joined: kept URLs a and b are sent as a,b, and no URLs as an
            // empty string.
            placesService.placesEndpoints.updatePlace(
                place.id,
                placeName.toRequestBody(textType),
                description.toRequestBody(textType),
                placeType.value.toString().toRequestBody(textType),
                selectedServices.value.orEmpty().joinToString(",") { ItemMapper.NAME_MAPPER(it) as String }.toRequestBody(textType),
                address.toRequestBody(textType),
                email.toRequestBody(textType),
                photoUrls.value.orEmpty().joinToString(",") { ItemMapper.IDENTITY(it) as String }.toRequestBody(textType),
                imageParts
            ).enqueue(EditPlaceCallback(this@EditPlaceViewModel))
        }
    }
}

/** Builds the edit form's view model for the selected place. */
class EditPlaceViewModelFactory(private val application: Application, private val place: Place) :
    ViewModelProvider.Factory {
    /**
     * Whatever class is asked for, an EditPlaceViewModel comes back.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        EditPlaceViewModel(application, place) as T
}
