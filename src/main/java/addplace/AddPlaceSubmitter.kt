package addplace

import android.content.SharedPreferences
import app.route.PlacesService
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.model.PlaceType
import java.io.File
import java.util.concurrent.ExecutionException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import N3.c_2
import D5.n_2
import f6.b_2
import v2.f_2
import w2.d_2

private const val mediaType = "image/*"
private const val formDataName = "images[]"

class AddPlaceSubmitter(private val owner: AddPlaceViewModel) {
    /**
     * Does nothing, and leaves loading untouched, when no image list has been set.
     */
    suspend fun submit() {

        val imagesWithPositions = owner.imagesWithPosition.value ?: return

        owner.loading.value = true
        val instance = CampernightApp.instance
        val map = n_2.e(f_2.f(), d_2.j(f_2.f()))
        val eventTypeAddPlaceSucceeded = "add_place_succeeded"
        // The event time is written to the in-memory map and to the preferences under one lock so
        // both stay in step.
        if (!map.f()) {
            // Store the time of this event in memory and in the preferences
            val currentTimeMillis = System.currentTimeMillis()
            synchronized(map.i_2) {
                map.i_2.put(eventTypeAddPlaceSucceeded, currentTimeMillis)
                val preferences = map.g
                try {
                    val editor = (preferences.c.get() as SharedPreferences).edit()
                    editor.putLong(eventTypeAddPlaceSucceeded, currentTimeMillis)
                    editor.apply()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
            }
        }
        val images = imagesWithPositions.images.map {
            val file = File(it.path)
            b_2.a(owner.appContext, file) { }
        }
        // Missing coordinates are only reported here; the request is still sent with 0.0 for both
        // latitude and longitude.
        if (owner.location.value == null) {
            val instance1 = c_2.a()
            val exception = Exception("Add Place coordinates are null.")
            instance1.b(exception)
        }
        val placeTitle = owner.placeTitle
        val placeDescription = owner.placeDescription
        val nullableType = owner.placeType.value
        // A missing place type is reported and replaced with PARKING so the request can still be
        // built.
        val placeType = if (nullableType != null) {
            nullableType
        } else {
            c_2.a().b(Exception("Add Place: place type is null."))
            PlaceType.PARKING
        }
        val services = owner.services.value.orEmpty()
        val address = owner.address.value.orEmpty()
        val location: LatLng? = owner.location.value
        val latitude: Double = location?.latitude ?: 0.0
        val longitude: Double = location?.longitude ?: 0.0
        val placeWebsite = owner.placeWebsite
        val placePhone = owner.placePhone
        val placeEmail = owner.placeEmail
        val placesService: PlacesService = owner.repository

        val callback = AddPlaceResultHandler(owner)

        // Every image goes under the same repeated form field name, images[], so the server
        // receives them as one list.
        val imageParts = images.map { file ->
            val body = file.asRequestBody(mediaType.toMediaType())
            MultipartBody.Part.createFormData(formDataName, file.name, body)
        }
        val textType = placesService.plainTextType
        // Every text field is sent as its own part with the service's text media type; services
        // become one comma-joined string, for example {"water", "wifi"} becomes "water,wifi".
        placesService.placesEndpoints.addPlace(
            placeTitle.toRequestBody(textType),
            placeDescription.toRequestBody(textType),
            placeType.toString().toRequestBody(textType),
            services.joinToString(",") { it }.toRequestBody(textType),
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
