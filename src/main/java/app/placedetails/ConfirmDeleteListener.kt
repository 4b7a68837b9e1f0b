package app.placedetails

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.melvozo.campernight.place_details.edit_place.EditPlace

internal class ConfirmDeleteListener(
    private val owner: Fragment,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Action picks both the owner's expected fragment type and which delete request to send; a
        // mismatched owner fails the cast.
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
    }
}
