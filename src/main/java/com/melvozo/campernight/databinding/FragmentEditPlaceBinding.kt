/*
 * Inflates the edit place layout and collects its views into one object. They include the name and
 * description labels, a separate description text, the name, description, country, address and
 * email inputs, the two place-type choices, the services and photos lists, and the save, cancel
 * and delete buttons with a progress indicator.
 */
package com.melvozo.campernight.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.add_place.PlaceTypeView

/**
 * View binding of R.layout.fragment_edit_place.
 */
class FragmentEditPlaceBinding(
    val root: View,
    val nameLabel: TextView,
    val descriptionLabel: TextView,
    val description: TextView,
    val nameInput: TextInputLayout,
    val descriptionInput: TextInputLayout,
    val countryInput: TextInputLayout,
    val addressInput: TextInputLayout,
    val emailInput: TextInputLayout,
    val firstPlaceType: PlaceTypeView,
    val secondPlaceType: PlaceTypeView,
    val servicesRecyclerView: RecyclerView,
    val photosRecyclerView: RecyclerView,
    val saveButton: Button,
    val cancelButton: Button,
    val deleteButton: Button,
    val progress: CircularProgressIndicator,
) {
    companion object {
        /**
         * parent supplies the root's layout params. attachToParent decides whether the inflated
         * tree is also added to parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditPlaceBinding {
            // The root is not cast, so the layout's root element can be any View type.
            val root = inflater.inflate(R.layout.fragment_edit_place, parent, attachToParent)
            // description, descriptionLabel and descriptionInput are three different views, as are
            // nameLabel and nameInput. Each argument must stay in the constructor's order, because
            // findViewById takes its expected view type from the parameter it fills.
            return FragmentEditPlaceBinding(
                root,
                root.findViewById(R.id.nameLabel),
                root.findViewById(R.id.descriptionLabel),
                root.findViewById(R.id.description),
                root.findViewById(R.id.nameInput),
                root.findViewById(R.id.descriptionInput),
                root.findViewById(R.id.countryInput),
                root.findViewById(R.id.addressInput),
                root.findViewById(R.id.emailInput),
                root.findViewById(R.id.firstPlaceType),
                root.findViewById(R.id.secondPlaceType),
                root.findViewById(R.id.servicesRecyclerView),
                root.findViewById(R.id.photosRecyclerView),
                root.findViewById(R.id.saveButton),
                root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.deleteButton),
                root.findViewById(R.id.progress),
            )
        }
    }
}
