/*
 * Supplies the rows of a vehicle type chooser. Each row shows a translated type label, the image
 * for that type, and a check mark on the row equal to currentType.
 */
package app.userprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeFromTranslation

/**
 * Resource id 0 is passed because getView inflates item_vehicle_type itself.
 */
class VehicleTypeAdapter(
    context: Context,
    val vehicles: List<String>,
    val currentType: String
) : ArrayAdapter<String>(context, 0, vehicles) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(getContext()).inflate(R.layout.item_vehicle_type, parent, false)
        val vehicleType = vehicles[position]
        val image = view.findViewById<ImageView>(R.id.vehicle_image)
        val tvLabel = view.findViewById<TextView>(R.id.vehicle_type_label)
        val ivSelected = view.findViewById<ImageView>(R.id.ivSelected)
        // currentType is compared with the list entry as is, so it must be in the same translated
        // form as the entries in vehicles.
        if (vehicleType == currentType) {
            ivSelected.visibility = View.VISIBLE
        } else {
            ivSelected.visibility = View.INVISIBLE
        }
        val context = getContext()
        // The label is mapped back to its type key before the image lookup.
        val vehicleImageForType = context.getVehicleImageForType(context.getVehicleTypeFromTranslation(vehicleType))
        image.setBackgroundResource(vehicleImageForType)
        tvLabel.text = vehicleType
        return view
    }
}
