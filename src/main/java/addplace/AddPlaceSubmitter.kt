/*
 * Builds and sends the add-place request from the view model's form state. Images are compressed
 * inside the suspend call, missing values get fallbacks, and every text field becomes a plain-text
 * part. The request is enqueued with AddPlaceResultHandler, which later clears the loading flag
 * set here.
 */
package addplace

import app.route.PlacesService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.model.PlaceType
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import id.zelory.compressor.Compressor

private const val mediaType = "image/*"
private const val formDataName = "images[]"

class AddPlaceSubmitter(private val viewModel: AddPlaceViewModel) {
    suspend fun submit() {

        // Without an image state nothing is sent and loading is left untouched.
        val imagesWithPositions = viewModel.imagesWithPosition.value ?: return

        viewModel.loading.value = true
        val app = CampernightApp.instance
        // The time of this event is kept so the success event later reports how long the upload took.
        MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", false).timeEvent("add_place_succeeded")
        // Compression runs one image after another, before any part is built.
        val images = imagesWithPositions.images.map {
            val file = File(it.path)
            Compressor.compress(viewModel.appContext, file) { }
        }
        // A missing location is only recorded, and the request still goes out with 0.0 for both
        // coordinates.
        if (viewModel.location.value == null) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            val exception = Exception("Add Place coordinates are null.")
            crashlytics.recordException(exception)
        }
        val placeTitle = viewModel.placeTitle
        val placeDescription = viewModel.placeDescription
        val nullableType = viewModel.placeType.value
        // A missing type is recorded and sent as PARKING.
        val placeType = if (nullableType != null) {
            nullableType
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("Add Place: place type is null."))
            PlaceType.PARKING
        }
        // Null services or a null address are sent as empty text.
        val services = viewModel.services.value.orEmpty()
        val address = viewModel.address.value.orEmpty()
        val location: LatLng? = viewModel.location.value
        val latitude: Double = location?.latitude ?: 0.0
        val longitude: Double = location?.longitude ?: 0.0
        val placeWebsite = viewModel.placeWebsite
        val placePhone = viewModel.placePhone
        val placeEmail = viewModel.placeEmail
        val placesService: PlacesService = viewModel.repository

        val callback = AddPlaceResultHandler(viewModel)

        // Each compressed file becomes one part under the repeated images[] name and keeps its
        // file name.
        val imageParts = images.map { file ->
            val body = file.asRequestBody(mediaType.toMediaType())
            MultipartBody.Part.createFormData(formDataName, file.name, body)
        }
        val textType = placesService.plainTextType
        // Services are sent as their names joined by commas, so two services named A and B give
        // "A,B"; enqueue returns at once, and the handler runs when the call completes.
        placesService.placesEndpoints.addPlace(
            placeTitle.toRequestBody(textType),
            placeDescription.toRequestBody(textType),
            placeType.toString().toRequestBody(textType),
            services.joinToString(",") { it.name }.toRequestBody(textType),
            address.toRequestBody(textType),
            latitude.toString().toRequestBody(textType),
            longitude.toString().toRequestBody(textType),
            placeWebsite.toRequestBody(textType),
            placePhone.toRequestBody(textType),
            placeEmail.toRequestBody(textType),
            imageParts
        ).enqueue(callback)
    }
}
