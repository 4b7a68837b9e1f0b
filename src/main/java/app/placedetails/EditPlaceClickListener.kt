/*
 * Routes clicks on the edit-place screen by action code: 0 and 1 pick the place type, 2 saves, and
 * any other code asks for confirmation before deleting.
 */
package app.placedetails

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.melvozo.campernight.R

internal class EditPlaceClickListener(private val fragment: EditPlace, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> { fragment.editViewModel.placeType.value = PlaceType.PARKING }
            1 -> { fragment.editViewModel.placeType.value = PlaceType.EXPERIENCE }
            2 -> {
                fragment.editViewModel.savePlace()
            }
            else -> {
                // Only the positive button deletes, through ConfirmDeleteListener with action 0;
                // cancel does nothing.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.delete_place_question))
                    .setNegativeButton(fragment.getString(R.string.cancel), NoOpClickListener())
                    .setPositiveButton(fragment.getString(R.string.delete), ConfirmDeleteListener(fragment, 0))
                    .show()
            }
        }
    }
}
