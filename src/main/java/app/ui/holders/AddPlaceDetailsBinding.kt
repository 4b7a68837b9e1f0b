/*
 * Inflates the add place details layout and gathers its views into one object, so a screen looks
 * each view up only once. The views are the title and description fields, the two place-type
 * choices, the services list, the website, phone and email fields, and the save button.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.add_place.PlaceTypeView

/**
 * View binding of R.layout.add_place_details.
 */
class AddPlaceDetailsBinding(
    val root: NestedScrollView,
    val titleLabel: TextView,
    val descriptionLabel: TextView,
    val titleLayout: TextInputLayout,
    val descriptionLayout: TextInputLayout,
    val parkingButton: PlaceTypeView,
    val experienceButton: PlaceTypeView,
    val placeTypeDescription: TextView,
    val servicesList: RecyclerView,
    val websiteLayout: TextInputLayout,
    val phoneLayout: TextInputLayout,
    val emailLayout: TextInputLayout,
    val saveButton: Button,
) {
    companion object {
        /**
         * parent supplies the root's layout params. attachToParent decides whether the inflated
         * tree is also added to parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddPlaceDetailsBinding {
            // The cast requires the layout's root to be a NestedScrollView; any other root type
            // throws ClassCastException here.
            val root = inflater.inflate(R.layout.add_place_details, parent, attachToParent) as NestedScrollView
            // Arguments follow the constructor's parameter order. Each findViewById infers its
            // view type from the matching parameter, so a view whose class differs from the
            // declared type fails with a cast error here, not later.
            return AddPlaceDetailsBinding(
                root,
                root.findViewById(R.id.titleLabel),
                root.findViewById(R.id.descriptionLabel),
                root.findViewById(R.id.titleLayout),
                root.findViewById(R.id.descriptionLayout),
                root.findViewById(R.id.parkingButton),
                root.findViewById(R.id.experienceButton),
                root.findViewById(R.id.placeTypeDescription),
                root.findViewById(R.id.servicesList),
                root.findViewById(R.id.websiteLayout),
                root.findViewById(R.id.phoneLayout),
                root.findViewById(R.id.emailLayout),
                root.findViewById(R.id.saveButton),
            )
        }
    }
}
