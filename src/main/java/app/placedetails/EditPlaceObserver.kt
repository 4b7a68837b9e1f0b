/*
 * Applies view-model updates to the edit-place fragment, with one observer per action code, each
 * casting the incoming value to the type that code expects. The codes cover image-picker setup,
 * photo lists, loading state, one-shot messages, place type and selected services. Several end by
 * calling updateSaveButton, so the save button tracks the current state. Message handling closes
 * the loop with the save and delete callbacks: a success message refreshes the activity-wide place
 * data and pops back.
 */
package app.placedetails

import addplace.Failure
import addplace.Success
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.home.MyPlacesCallback
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.place_details.edit_place.EditPlace
import event.ConsumableEvent
import ui.UiMessage
import util.notifyChanged
import com.melvozo.campernight.R

internal class EditPlaceObserver(
    private val fragment: EditPlace,
    private val action: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val optionsBuilder = value as ImagePickerConfig
                optionsBuilder.mode = ImagePickerMode.MULTIPLE
                optionsBuilder.theme = R.style.ImagePickerTheme
                val viewModel = fragment.editViewModel
                // A place holds at most six images
                val maxSelection = 6 - viewModel.place.images.size - (viewModel.images.value?.size ?: 0)
                // Each photo URL marked for removal frees a slot, so with one removed the limit
                // becomes 1 + 3 = 4.
                optionsBuilder.limit = viewModel.removedPhotoUrls.size + maxSelection
            }

            1 -> {
                val items = value as List<String>
                val adapter = fragment.photoAdapter
                adapter.items = items
                adapter.notifyDataSetChanged()
                fragment.updateSaveButton()
            }

            2 -> {
                val images = value as List<Image>
                val adapter = fragment.photoAdapter
                // A copy goes to the adapter, so later changes to the view model's list don't
                // alter what it draws.
                adapter.pickedImages = images.toList()
                adapter.notifyDataSetChanged()
                fragment.updateSaveButton()
            }

            3 -> {
                val loading = value as Boolean
                fragment.updateSaveButton()
                // The !! throws if binding is null when this update arrives.
                fragment.binding!!.progress.visibility = if (loading) View.VISIBLE else View.GONE
            }

            4 -> {
                // When the content comes back null, the call ends with nothing shown or navigated.
                val event = (value as ConsumableEvent<UiMessage>).getContentIfNotHandled() ?: return
                if (event is Success) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(event.resourceId),
                        Toast.LENGTH_LONG
                    ).show()
                    val activityViewModel = fragment.activityViewModel
                    // This id is the edit success message sent by EditPlaceCallback: the edited
                    // place is reloaded from the server and selected again, and the user's places
                    // refreshed.
                    if (event.resourceId == R.string.place_updated) {
                        val viewModel = activityViewModel.value
                        val placeId = fragment.editViewModel.place.id
                        viewModel.fetchPlace(placeId)
                        viewModel.placesService.placesEndpoints.fetchMyPlaces().enqueue(MyPlacesCallback(viewModel))
                        fragment.findNavController().popBackStack()
                    } else if (event.resourceId == R.string.place_deleted) {
                        // The deleted place leaves the loaded places and the favourites, and its
                        // card closes.
                        val viewModel = activityViewModel.value
                        val placeId = fragment.editViewModel.place.id
                        val currentItems = viewModel.allPlaces
                        // The place is removed from the existing list in place, which sets no new
                        // value, so the list is republished afterwards with notifyChanged.
                        currentItems.value?.removeAll { it.id == placeId }
                        val currentFavorites = viewModel.favorites
                        // Favourites get a new filtered list instead; assigning it publishes the
                        // change itself.
                        currentFavorites.value = currentFavorites.value?.filter { it.id != placeId }

                        currentItems.notifyChanged()
                        viewModel.selectedPlace.value = null
                        fragment.findNavController().popBackStack()
                    }
                } else if (event is Failure) {
                    // The failure toast shows the string resource, then the server message on the
                    // next line.
                    val report = "${fragment.getString(event.resourceId)}\n${event.serverMessage}"
                    Toast.makeText(fragment.requireContext(), report, Toast.LENGTH_LONG).show()
                }
            }

            5 -> {
                val placeType = value as PlaceType
                // Each type button is marked selected only when it matches the chosen type, and
                // the description text follows that type.
                fragment.binding!!.firstPlaceType.bind(PlaceType.PARKING, placeType == PlaceType.PARKING)
                fragment.binding!!.secondPlaceType.bind(PlaceType.EXPERIENCE, placeType == PlaceType.EXPERIENCE)
                // If the fragment has no context, the description text is set to null.
                fragment.binding!!.description.text = fragment.context?.resources?.getString(placeType.descriptionResource)
            }

            6 -> {
                val selected = value as Set<PlaceService>
                val adapter = fragment.servicesAdapter
                adapter.selection = selected.toSet()
                adapter.notifyDataSetChanged()
            }

            7 -> {
                val isLoading = value as Boolean
                fragment.updateSaveButton()
                fragment.binding!!.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            else -> {
                // Each picked image is appended to the view model's list in place, with a
                // notification after every addition. If the list is null, nothing is added but
                // notifyChanged still runs.
                val images = value as List<Image>
                for (image in images) {
                    val viewModel = fragment.editViewModel
                    val current = viewModel.images
                    current.value?.add(image)
                    current.notifyChanged()
                }
            }
        }
    }
}
