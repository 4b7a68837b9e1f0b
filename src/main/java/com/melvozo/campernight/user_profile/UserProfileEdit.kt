/*
 * Edits the signed-in user's profile: onCreate registers the image picker, onCreateView looks up
 * the form views and stores them in a UserProfileEditBinding holder under generic names, and
 * onViewCreated fills them from the shared AccountViewModel's current user, wires the click
 * listeners and observes the view model's state. saveProfile reads the fields back into an
 * UpdateUserModel and passes it to viewModel.updateUser. The vehicle type is shown only as
 * translated text and turned back into a type from that text on save, so the label in leftEdge is
 * the only place the choice is kept. Every later access casts a holder field back to the type
 * found in onCreateView.
 */
package com.melvozo.campernight.user_profile

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.R
import com.melvozo.campernight.model.UpdateUserModel
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeFromTranslation
import com.melvozo.campernight.model.getVehicleTypeTranslated
import app.ui.holders.UserProfileEditBinding
import app.userprofile.AccountViewModel
import app.userprofile.EditButtonClickListener
import app.userprofile.EditProfileStateHandler
import app.ui.places.LambdaObserverAdapter

class UserProfileEdit : Fragment() {

    /**
     * Set in onCreateView; every read uses !! plus a cast, so reads fail before the view exists.
     */
    var binding: UserProfileEditBinding? = null
    val viewModel by activityViewModels<AccountViewModel>()
    /**
     * Assigned in onCreate, so the launcher is ready before the view is built.
     */
    lateinit var imagePickerLauncher: ImagePickerLauncher
    /** The picked picture, uploaded when the form is saved. */
    var pickedImage: Image? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePickerLauncher = registerImagePicker(EditProfileStateHandler(this, 1)::invoke)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_user_profile_edit, container, false)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = R.id.about_input
        // Returns null at the first absent view; the elvis then throws with missingId, set just
        // before that lookup, so the error names the view that was missing.
        binding = run {
            val aboutInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = R.id.save_button
            val saveButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = R.id.close_button_text
            val closeButtonText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.image_profile
            val profileImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.instagram_input
            val instagramInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = R.id.instagram_label
            // The three label lookups only check that the view exists; the result is discarded.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.loading
            val loading = ViewBindings.findChildViewById<UserProfileLoading>(view, missingId) ?: return@run null
            missingId = R.id.photo_button
            val photoButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = R.id.user_name_input
            val userNameInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = R.id.user_name_label
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.vehicle_image
            val vehicleImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.vehicle_name_input
            val vehicleNameInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = R.id.vehicle_name_label
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.vehicle_type_row
            val vehicleTypeRow = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@run null
            missingId = R.id.vehicle_type_text
            val vehicleTypeText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // Only checks the root type, throwing ClassCastException if it is not a
            // RelativeLayout.
            view as RelativeLayout
            // Field names do not match the views: for example bottomRightCorner holds the user
            // name input and leftEdge the vehicle type text, and onViewCreated and saveProfile
            // cast each field back to the type found here.
            val holder = UserProfileEditBinding()
            holder.topLeftCorner = aboutInput
            holder.bottomRightTreatment = saveButton
            holder.bottomEdge = closeButtonText
            holder.topLeftTreatment = profileImage
            holder.topRightCorner = instagramInput
            holder.loading = loading
            holder.topEdge = photoButton
            holder.bottomRightCorner = userNameInput
            holder.topRightTreatment = vehicleImage
            holder.bottomLeftCorner = vehicleNameInput
            holder.bottomLeftTreatment = vehicleTypeRow
            holder.leftEdge = vehicleTypeText
            holder
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // Returns the inflated root itself; the holder keeps no root reference.
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no loaded user the form stays empty, but the listeners and observer below are still
        // set up.
        viewModel.userLiveData.value?.let { user ->
            Glide.with(this)
                .load(user.profilePicture)
                .placeholder(R.drawable.ic_user_profile)
                .circleCrop()
                .into(binding!!.topLeftTreatment as ImageView)
            (binding!!.bottomRightCorner as EditText).setText(user.name)
            // A null field leaves the input as inflated rather than clearing it; the same holds
            // for vehicle name and about text below.
            user.instagram?.let { (binding!!.topRightCorner as EditText).setText(it) }
            // A null or empty type falls back to the other label and the image for OTHER, so
            // saving without a change then parses that label.
            if (user.vehicleType.isNullOrEmpty()) {
                (binding!!.leftEdge as TextView).text = context?.getString(R.string.vehicle_other)
                (binding!!.topRightTreatment as ImageView).setBackgroundResource(
                    requireContext().getVehicleImageForType("OTHER")
                )
            } else {
                (binding!!.leftEdge as TextView).text = context?.getVehicleTypeTranslated(user.vehicleType)
                (binding!!.topRightTreatment as ImageView).setBackgroundResource(
                    requireContext().getVehicleImageForType(user.vehicleType)
                )
            }
            user.vehicleName?.let { (binding!!.bottomLeftCorner as EditText).setText(it) }
            user.aboutMe?.let { (binding!!.topLeftCorner as EditText).setText(it) }
        }
        Analytics.logEvent("edit_user_profile.screen.view", emptyMap())
        (binding!!.topEdge as Button).setOnClickListener(EditButtonClickListener(this, 1))
        (binding!!.bottomLeftTreatment as RelativeLayout).setOnClickListener(EditButtonClickListener(this, 2))
        (binding!!.bottomEdge as TextView).setOnClickListener(EditButtonClickListener(this, 3))
        (binding!!.bottomRightTreatment as Button).setOnClickListener(EditButtonClickListener(this, 0))
        // Observed with viewLifecycleOwner, so the adapter stops receiving state once the view is
        // destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, LambdaObserverAdapter(EditProfileStateHandler(this, 0), 9))
    }

    /**
     * Builds the model in the order name, Instagram, vehicle type, vehicle name, about; blank
     * inputs are sent as empty strings, not null. If context is null the safe call yields null and
     * toString turns it into the text null.
     */
    fun saveProfile() {
        val model = UpdateUserModel(
            (binding!!.bottomRightCorner as EditText).text.toString(),
            (binding!!.topRightCorner as EditText).text.toString(),
            context?.getVehicleTypeFromTranslation((binding!!.leftEdge as TextView).text.toString()).toString(),
            (binding!!.bottomLeftCorner as EditText).text.toString(),
            (binding!!.topLeftCorner as EditText).text.toString()
        )
        viewModel.updateUser(model)
    }

}
