/*
 * Handles clicks on the profile edit screen, choosing the action by the mode fixed at
 * construction. Saving hands a newly picked picture to the view model when there is one, and
 * otherwise saves the profile at once. The picture button launches a single-image picker. The
 * vehicle type button opens a list dialog whose item clicks go to VehicleTypeClickListener, which
 * writes the chosen type back into the field this dialog reads its current value from.
 */
package app.userprofile

import android.app.AlertDialog
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.getAllTypes
import androidx.navigation.fragment.findNavController
import analytics.Analytics
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.melvozo.campernight.user_profile.UserProfileEdit

/**
 * Mode 0 saves, 1 opens the image picker, 2 shows the vehicle type dialog, and any other mode runs
 * the navigateUp call on the fragment.
 */
class EditButtonClickListener(
    val edit: UserProfileEdit,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val noParams = emptyMap<String, String>()
        val edit = this.edit
        when(mode) {
            0 -> {
                val image = edit.pickedImage
                // With a picked picture, only its address goes to the view model here; saveProfile
                // is not called in this branch.
                if (image != null) {
                    val viewModel = edit.viewModel
                    viewModel.saveProfilePictureAddress(image)
                } else {
                    edit.saveProfile()
                }
                // Logged after either save branch, with no parameters.
                Analytics.logEvent("edit_user_profile.save_button.click", noParams)
            }
            1 -> {
                val imagePickerLauncher = edit.imagePickerLauncher
                val pickerOptions = ImagePickerConfig().apply {
                    // Inside apply, mode resolves to the picker config's property, not this
                    // listener's mode, so this line makes the picker single-choice.
                    mode = ImagePickerMode.SINGLE
                    theme = R.style.ImagePickerTheme
                }
                imagePickerLauncher.launch(pickerOptions)
                Analytics.logEvent("edit_user_profile.change_picture.click", noParams)
            }
            2 -> {
                val allTypes = getAllTypes()
                val builder = AlertDialog.Builder(edit.requireContext())
                val inflater = edit.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_vehicle_type, null)
                builder.setView(dialogView)
                val listView = dialogView.findViewById(R.id.listViewVehicleTypes) as ListView
                // The adapter gets the same list the item listener indexes, plus the text now
                // shown in leftEdge.
                listView.adapter = VehicleTypeAdapter(
                    edit.requireContext(),
                    allTypes,
                    (edit.binding!!.leftEdge as TextView).text.toString()
                )
                val dialog = builder.create()
                dialog.show()
                // Set after create so the listener holds the dialog it has to dismiss.
                listView.onItemClickListener = VehicleTypeClickListener(allTypes,  edit,dialog)
            }
            else -> {
                edit.findNavController().navigateUp()
            }
        }
    }
}
