package app.placedetails

import addplace.FailureMessage
import addplace.SuccessMessage
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import app.home.PlaceDetailsViewModel
import app.home.PlaceIdPredicate
import app.home.PlacesMergeCallback
import com.bumptech.glide.Glide
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.place_details.edit_place.EditPlace
import media.PlaceImage
import message.UiMessage
import picker.PickerOptionsBuilder
import util.LiveDataExtensions

internal class EditPlaceObserver(
    private val place: EditPlace,
    private val action: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Action selects which LiveData or picker hook this observer serves; value is cast to the
        // type that source emits.
        when (action) {
            0 -> {
                val optionsBuilder = value as PickerOptionsBuilder
                optionsBuilder.setSelectionMode(2)
                optionsBuilder.setThemeResId(2131952192)
                val viewModel = place.editViewModel
                // A place holds at most six images
                val maxSelection = 6 - viewModel.place.images.size - (viewModel.images.value?.size ?: 0)
                optionsBuilder.setMaxSelection(viewModel.items.size + maxSelection)
            }

            1 -> {
                val items = value as List<IdLoadable<Bitmap>>
                val adapter = place.photoAdapter
                adapter.items = items
                adapter.notifyDataSetChanged()
                place.updateSaveButton()
            }

            2 -> {
                val images = value as List<PlaceImage>
                val adapter = place.photoAdapter
                adapter.pickedImages = images.map { it.id }
                adapter.notifyDataSetChanged()
                place.updateSaveButton()
            }

            3 -> {
                val loading = value as Boolean
                place.updateSaveButton()
                // The save button is refreshed before the spinner toggles, so it reflects the
                // current loading flag.
                place.binding!!.progress.visibility = if (loading) View.VISIBLE else View.GONE
            }

            4 -> {
                // The event is consumed once, so a re-delivered value after rotation shows no
                // second toast.
                val event = (value as ConsumableEvent<UiMessage>).consume() ?: return
                if (event is SuccessMessage) {
                    Toast.makeText(
                        place.requireContext(),
                        place.getString(event.resourceId),
                        Toast.LENGTH_LONG
                    ).show()
                    val activityViewModel = place.activityViewModel
                    // This id is the edit success message sent by EditPlaceCallback: the edited
                    // place is dropped from the list, reselected and reloaded from the server.
                    if (event.resourceId == 2131886495) {
                        val viewModel = activityViewModel.value as PlaceDetailsViewModel
                        val placeId = place.editViewModel.place.id
                        viewModel.items.value?.let { it.removeAll(PlaceIdPredicate(placeId, 0)) }
                        viewModel.selectPlace(placeId)
                        viewModel.placesService.placesEndpoints.fetchMyPlaces().enqueue(PlacesMergeCallback(viewModel))
                        Glide.with(place).m()
                    } else if (event.resourceId == 2131886497) {
                        val viewModel = activityViewModel.value as PlaceDetailsViewModel
                        val placeId = place.editViewModel.place.id
                        val currentItems = viewModel.items
                        val items = currentItems.value
                        if (items != null) {
                            items.removeAll(PlaceIdPredicate(placeId, 1))
                        }
                        val currentFavorites = viewModel.favorites
                        val favorites = currentFavorites.value
                        if (favorites != null) {
                            favorites.removeAll(PlaceIdPredicate(placeId, 2))
                        }

                        // The lists were changed in place, so each LiveData is re-posted to notify
                        // observers.
                        LiveDataExtensions.refresh(currentItems)
                        LiveDataExtensions.refresh(currentFavorites)

                        viewModel.selectPlace(placeId)
                        Glide.with(place).m()
                    }
                } else if (event is FailureMessage) {
                    // Failure text joins the local message and the server reason on two lines; for
                    // deletes the reason is empty.
                    val report = "${place.getString(event.resourceId)}\n${event.serverMessage}"
                    Toast.makeText(place.requireContext(), report, Toast.LENGTH_LONG).show()
                }
            }

            5 -> {
                val value = value as PlaceType
                place.binding!!.parkingOption.setSelected(PlaceType.PARKING, value == PlaceType.PARKING)
                place.binding!!.experienceOption.setSelected(PlaceType.EXPERIENCE, value == PlaceType.EXPERIENCE)
                place.binding!!.description.text = place.context?.resources?.getString(value.descriptionResource)
            }

            6 -> {
                val selected = value as Set<PlaceService>
                val adapter = place.servicesAdapter
                // A copy is handed to the adapter so later changes to the observed set do not
                // alter its selection.
                adapter.setSelection(selected.toSet())
                adapter.notifyDataSetChanged()
            }

            7 -> {
                val isLoading = value as Boolean
                place.updateSaveButton()
                place.binding!!.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            else -> {
                val images = value as List<PlaceImage>
                // Each image is appended and the LiveData refreshed one at a time, so observers
                // fire once per image.
                for (image in images) {
                    val viewModel = place.editViewModel
                    val current = viewModel.images
                    current.value?.add(image)
                    LiveDataExtensions.refresh(current)
                }
            }
        }
    }
}
