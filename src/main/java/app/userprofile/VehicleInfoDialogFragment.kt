package app.userprofile

import addplace.AddPlaceClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseDialogFragment
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeTranslated
import databinding.PayWallSuccessBinding

class VehicleInfoDialogFragment : BaseDialogFragment() {
    var binding: PayWallSuccessBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_vehicle_info, container, false)
        // i always holds the id being looked up, so the exception below names the first view that
        // was not found.
        var i = R.id.close_button
        val imageButton = a.a_2.Q(view, R.id.close_button) as ImageButton?
        if (imageButton != null) {
            i = R.id.vehicle_name_text
            val textView = a.a_2.Q(view, R.id.vehicle_name_text) as TextView?
            if (textView != null) {
                i = R.id.vehicle_test
                val imageView = a.a_2.Q(view, R.id.vehicle_test) as ImageView?
                if (imageView != null) {
                    i = R.id.vehicle_test_text
                    val textView2 = a.a_2.Q(view, R.id.vehicle_test_text) as TextView?
                    if (textView2 != null) {
                        // The layout root is assumed to be a ConstraintLayout; any other root type
                        // fails this cast.
                        val constraintLayout = view as ConstraintLayout
                        binding = PayWallSuccessBinding(constraintLayout, imageButton, textView, imageView, textView2, 10)
                        return constraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not keep views alive after they are destroyed; binding must
        // not be used after this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = getArguments()
        val user = arguments?.getParcelable<User>("user")
        if (user != null) {
            val vehicleName = user.vehicleName
            // An empty or missing name leaves the layout's own text in place.
            if (vehicleName != null && vehicleName.length != 0) {
                val nameBinding = binding!!
                (nameBinding.vehicleNameText as TextView).text = user.vehicleName
            }
            val vehicleType = user.vehicleType
            // No type shows the "none" string and leaves the image unset.
            if (vehicleType == null || vehicleType.length == 0) {
                val typeBinding = binding!!
                val context = getContext()
                val string = context?.getString(R.string.vehicle_type_none)
                (typeBinding.vehicleTestText as TextView).text = string
            } else {
                val typeBinding = binding!!
                val context2 = getContext()
                val vehicleTypeTranslated = if (context2 != null) getVehicleTypeTranslated(context2, vehicleType) else null
                (typeBinding.vehicleTestText as TextView).text = vehicleTypeTranslated
                val imageBinding = binding!!
                val context3 = getContext()
                // Without a context the image is null and the next line throws, so this runs only
                // while the dialog is attached.
                val vehicleImage: Int? = if (context3 != null) getVehicleImageForType(context3, vehicleType) else null
                val vehicleImageRes = vehicleImage!!
                (imageBinding.vehicleTest as ImageView).setBackgroundResource(vehicleImageRes)
            }
        }
        val closeBinding = binding!!
        (closeBinding.closeButton as ImageButton).setOnClickListener(AddPlaceClickListener(this, 19))
    }
}
