/*
 * Shows a dialog with a user's vehicle name, translated vehicle type and type image, taken from
 * the User parcelable passed under the "user" argument. onCreateView inflates the layout and
 * builds the view binding by hand, onViewCreated fills it in and wires the close button, and
 * onDestroyView drops it. Every use of binding goes through !!, so binding may only be touched
 * between onCreateView and onDestroyView.
 */
package app.userprofile

import addplace.ClickHandler2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeTranslated
import com.melvozo.campernight.databinding.DialogVehicleInfoBinding

class VehicleInfoDialogFragment : DialogFragment() {
    var binding: DialogVehicleInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_vehicle_info, container, false)
        // missingId always holds the id being looked up, so the exception below names the first
        // view that was not found.
        var missingId = R.id.close_button
        val imageButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_button)
        if (imageButton != null) {
            missingId = R.id.vehicle_name_text
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.vehicle_name_text)
            if (textView != null) {
                missingId = R.id.vehicle_test
                val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.vehicle_test)
                if (imageView != null) {
                    missingId = R.id.vehicle_test_text
                    val textView2 = ViewBindings.findChildViewById<TextView>(view, R.id.vehicle_test_text)
                    if (textView2 != null) {
                        // The layout root must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException.
                        val constraintLayout = view as ConstraintLayout
                        binding = DialogVehicleInfoBinding(constraintLayout, imageButton, textView, imageView, textView2)
                        return constraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = getArguments()
        val user = arguments?.getParcelable<User>("user")
        // Without a user, every field keeps its layout default, but the close button below is
        // still wired.
        if (user != null) {
            val vehicleName = user.vehicleName
            // A null or empty vehicle name leaves the name text untouched.
            if (vehicleName != null && vehicleName.length != 0) {
                val nameBinding = binding!!
                nameBinding.vehicleNameText.text = user.vehicleName
            }
            val vehicleType = user.vehicleType
            // With no type, the text shows the vehicle_type_none string and the image keeps its
            // layout background.
            if (vehicleType == null || vehicleType.length == 0) {
                val typeBinding = binding!!
                val context = getContext()
                val string = context?.getString(R.string.vehicle_type_none)
                typeBinding.vehicleTestText.text = string
            } else {
                val typeBinding = binding!!
                val context = getContext()
                // If the fragment has no context, the type text is set to null.
                val vehicleTypeTranslated = context?.getVehicleTypeTranslated(vehicleType)
                typeBinding.vehicleTestText.text = vehicleTypeTranslated
                val imageBinding = binding!!
                val vehicleImage: Int? = context?.getVehicleImageForType(vehicleType)
                // The !! throws if there is no context or if getVehicleImageForType yields null
                // for this type.
                val vehicleImageRes = vehicleImage!!
                imageBinding.vehicleTest.setBackgroundResource(vehicleImageRes)
            }
        }
        // The close button gets its listener whether or not a user was passed.
        val closeBinding = binding!!
        // Closes the dialog (it went to another screen and stayed open before).
        closeBinding.closeButton.setOnClickListener(ClickHandler2(this, 19))
    }
}
