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
import com.melvozo.campernight.databinding.FragmentUserProfileEditBinding
import com.melvozo.campernight.model.UpdateUserModel
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeFromTranslation
import com.melvozo.campernight.model.getVehicleTypeTranslated
import app.userprofile.AccountViewModel
import app.userprofile.EditButtonClickListener
import app.userprofile.EditProfileStateHandler
import app.ui.places.LambdaObserverAdapter

/**
 * Edit form for the current user's profile, prefilled from the loaded user and saved through the
 * shared view model.
 */
class UserProfileEdit : Fragment() {

    var binding: FragmentUserProfileEditBinding? = null
    val viewModel by activityViewModels<AccountViewModel>()
    lateinit var imagePickerLauncher: ImagePickerLauncher
    /** The picked picture, uploaded when the form is saved. */
    var pickedImage: Image? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image callback forces binding, so a pick result delivered while the view is gone
        // would throw.
        imagePickerLauncher = registerImagePicker(EditProfileStateHandler(this, 1)::invoke)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // As in the profile screen, missingId always holds the id currently being looked up so the
        // thrown error can name it.
        val view = inflater.inflate(2131427399, container, false)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = 2131230737
        binding = run {
            val aboutInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = 2131230879
            val saveButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = 2131230935
            val backButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = 2131231147
            val avatarImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = 2131231163
            val instagramInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = 2131231165
            // Looked up only to fail early if the layout lacks it; the result is not kept.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = 2131231189
            val loadingView = ViewBindings.findChildViewById<UserProfileLoading>(view, missingId) ?: return@run null
            missingId = 2131231445
            val photoButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = 2131231619
            val nameInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = 2131231620
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = 2131231623
            val vehicleImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = 2131231627
            val vehicleNameInput = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = 2131231628
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = 2131231631
            val vehicleTypeRow = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@run null
            missingId = 2131231632
            val vehicleTypeText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            FragmentUserProfileEditBinding(
                view as RelativeLayout, aboutInput, saveButton, backButton, avatarImage,
                instagramInput, loadingView, photoButton, nameInput, vehicleImage, vehicleNameInput,
                vehicleTypeRow, vehicleTypeText
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fields are filled only when a user is already loaded; otherwise the form starts empty.
        viewModel.userLiveData.value?.let { user ->
            Glide.with(this)
                .load(user.profilePicture)
                .placeholder(R.drawable.ic_user_profile)
                .circleCrop()
                .into(binding!!.avatarImage)
            binding!!.nameInput.setText(user.name)
            user.instagram?.let { binding!!.instagramInput.setText(it) }
            // A null or empty vehicle type shows the "other" label and image, matching the key
            // passed to the image lookup.
            if (user.vehicleType.isNullOrEmpty()) {
                binding!!.vehicleTypeText.text = context?.getString(R.string.vehicle_other)
                binding!!.vehicleImage.setBackgroundResource(
                    requireContext().getVehicleImageForType("OTHER")
                )
            } else {
                binding!!.vehicleTypeText.text = context?.getVehicleTypeTranslated(user.vehicleType)
                binding!!.vehicleImage.setBackgroundResource(
                    requireContext().getVehicleImageForType(user.vehicleType)
                )
            }
            user.vehicleName?.let { binding!!.vehicleNameInput.setText(it) }
            user.aboutMe?.let { binding!!.aboutInput.setText(it) }
        }
        Analytics.logEvent("edit_user_profile.screen.view", emptyMap())
        binding!!.photoButton.setOnClickListener(EditButtonClickListener(this, 1))
        binding!!.vehicleTypeRow.setOnClickListener(EditButtonClickListener(this, 2))
        binding!!.backButton.setOnClickListener(EditButtonClickListener(this, 3))
        binding!!.saveButton.setOnClickListener(EditButtonClickListener(this, 0))
        viewModel.stateLiveData.observe(viewLifecycleOwner, LambdaObserverAdapter(EditProfileStateHandler(this, 0), 9))
    }

    fun saveProfile() {
        // The vehicle type is stored from the label currently displayed, so the label must
        // round-trip through getVehicleTypeFromTranslation; a null mapping becomes the string
        // "null".
        val model = UpdateUserModel(
            binding!!.nameInput.text.toString(),
            binding!!.instagramInput.text.toString(),
            context?.getVehicleTypeFromTranslation(binding!!.vehicleTypeText.text.toString()).toString(),
            binding!!.vehicleNameInput.text.toString(),
            binding!!.aboutInput.text.toString()
        )
        viewModel.updateUser(model)
    }

}
