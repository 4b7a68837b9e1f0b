// The edit-place kind of app.placedetails.ConfirmDeleteListener, kept here until EditPlace is in the
// build; it goes back into its when.
package app.placedetails

import com.melvozo.campernight.place_details.edit_place.EditPlace

        when (action) {
            0 -> {
                val place = owner as EditPlace
                val viewModel = place.editViewModel
                // Loading is raised before the request; DeletePlaceCallback lowers it on both
                // success and failure.
                viewModel.loading.value = true
                val id = viewModel.place.id
                val callback = DeletePlaceCallback(viewModel)
                viewModel.placesService.placesEndpoints.deletePlace(id).enqueue(callback)
            }

        }
