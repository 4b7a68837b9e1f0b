package app.placedetails

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.place_details.edit_place.EditPlace

internal class EditPlaceClickListener(private val place: EditPlace, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 and 1 pick the place type, 2 starts the save job, and any other value asks for
        // delete confirmation.
        when(action) {
            0 -> { place.editViewModel.placeType.value = PlaceType.PARKING }
            1 -> { place.editViewModel.placeType.value = PlaceType.EXPERIENCE }
            2 -> {
                place.editViewModel.savePlace()
            }
            else -> {
                // Deletion only runs from the positive button; the negative button does nothing
                // and just dismisses the dialog.
                MaterialAlertDialogBuilder(place.requireContext())
                    .setMessage(place.getString(2131886133))
                    .setNegativeButton(place.getString(2131886155), NoOpClickListener())
                    .setPositiveButton(place.getString(2131886527), ConfirmDeleteListener(place, 0))
                    .show()
            }
        }
    }
}
