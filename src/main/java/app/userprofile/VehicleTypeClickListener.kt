/*
 * Applies a vehicle type picked in the dialog opened by EditButtonClickListener: it writes the
 * translated name into leftEdge, shows the matching vehicle image and closes the dialog.
 */
package app.userprofile

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeFromTranslation
import com.melvozo.campernight.user_profile.UserProfileEdit

class VehicleTypeClickListener(val vehicleTypes: List<String>,
                               val edit: UserProfileEdit, val dialog: AlertDialog
) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val types = vehicleTypes
        val edit = this.edit
        // position indexes the same list the dialog's adapter was built from, so both must stay in
        // the same order; a position outside the list throws.
        val typeTranslation = types.get(position)
        val binding = edit.binding
        checkNotNull(binding)
        (binding.leftEdge as TextView).text = typeTranslation
        val binding3 = edit.binding
        checkNotNull(binding3)
        // The shown name is mapped back to a type before that type's image is looked up.
        val vehicleType = edit.requireContext().getVehicleTypeFromTranslation(typeTranslation)
        val context = edit.requireContext()
        val vehicleImageForType = context.getVehicleImageForType(vehicleType)
        (binding3.topRightTreatment as ImageView).setBackgroundResource(vehicleImageForType)
        dialog.dismiss()
    }
}
