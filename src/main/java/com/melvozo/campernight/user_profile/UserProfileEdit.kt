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
import com.bumptech.glide.Glide
import com.melvozo.campernight.R
import com.melvozo.campernight.model.UpdateUserModel
import com.melvozo.campernight.model.getVehicleImageForType
import com.melvozo.campernight.model.getVehicleTypeFromTranslation
import com.melvozo.campernight.model.getVehicleTypeTranslated
import dialogs.SimpleDialog
import dialogs.showDialogSimple
import extensions.textValue
import app.ui.holders.ShapeStateHolder
import images.PlaceImage
import app.userprofile.AccountViewModel
import app.userprofile.LoadingState
import tracking.NoParams
import views.ViewLookup

/**
 * Edit form for the current user's profile, prefilled from the loaded user and saved through the
 * shared view model.
 */
class UserProfileEdit : Fragment() {

    private var binding: ShapeStateHolder? = null
    private val viewModel by activityViewModels<AccountViewModel>()
    private var photoLauncher: PlaceImage? = null
    private var dialog: SimpleDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image callback forces binding, so a pick result delivered while the view is gone
        // would throw.
        photoLauncher = Analytics.watch(this) { uri ->
            Glide.with(this).load(uri).circleCrop().into(binding!!.topLeftTreatment as ImageView)
        }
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
            val topLeftCorner = ViewLookup.findChild(view, missingId) as EditText? ?: return@run null
            missingId = 2131230879
            val bottomRightTreatment = ViewLookup.findChild(view, missingId) as Button? ?: return@run null
            missingId = 2131230935
            val bottomEdge = ViewLookup.findChild(view, missingId) as TextView? ?: return@run null
            missingId = 2131231147
            val topLeftTreatment = ViewLookup.findChild(view, missingId) as ImageView? ?: return@run null
            missingId = 2131231163
            val topRightCorner = ViewLookup.findChild(view, missingId) as EditText? ?: return@run null
            missingId = 2131231165
            // Looked up only to fail early if the layout lacks it; the result is not kept.
            ViewLookup.findChild(view, missingId) as TextView? ?: return@run null
            missingId = 2131231189
            val loading = ViewLookup.findChild(view, missingId) as UserProfileLoading? ?: return@run null
            missingId = 2131231445
            val topEdge = ViewLookup.findChild(view, missingId) as Button? ?: return@run null
            missingId = 2131231619
            val bottomRightCorner = ViewLookup.findChild(view, missingId) as EditText? ?: return@run null
            missingId = 2131231620
            ViewLookup.findChild(view, missingId) as TextView? ?: return@run null
            missingId = 2131231623
            val topRightTreatment = ViewLookup.findChild(view, missingId) as ImageView? ?: return@run null
            missingId = 2131231627
            val bottomLeftCorner = ViewLookup.findChild(view, missingId) as EditText? ?: return@run null
            missingId = 2131231628
            ViewLookup.findChild(view, missingId) as TextView? ?: return@run null
            missingId = 2131231631
            val bottomLeftTreatment = ViewLookup.findChild(view, missingId) as RelativeLayout? ?: return@run null
            missingId = 2131231632
            val leftEdge = ViewLookup.findChild(view, missingId) as TextView? ?: return@run null
            view as RelativeLayout
            val holder = ShapeStateHolder()
            holder.topLeftCorner = topLeftCorner
            holder.bottomRightTreatment = bottomRightTreatment
            holder.bottomEdge = bottomEdge
            holder.topLeftTreatment = topLeftTreatment
            holder.topRightCorner = topRightCorner
            holder.loading = loading
            holder.topEdge = topEdge
            holder.bottomRightCorner = bottomRightCorner
            holder.topRightTreatment = topRightTreatment
            holder.bottomLeftCorner = bottomLeftCorner
            holder.bottomLeftTreatment = bottomLeftTreatment
            holder.leftEdge = leftEdge
            holder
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
                .into(binding!!.topLeftTreatment as ImageView)
            (binding!!.bottomRightCorner as EditText).setText(user.name)
            user.instagram?.let { (binding!!.topRightCorner as EditText).setText(it) }
            // A null or empty vehicle type shows the "other" label and image, matching the key
            // passed to the image lookup.
            if (user.vehicleType.isNullOrEmpty()) {
                (binding!!.leftEdge as TextView).text = context?.getString(R.string.other)
                (binding!!.topRightTreatment as ImageView).setBackgroundResource(
                    requireContext().getVehicleImageForType("OTHER")
                )
            } else {
                (binding!!.leftEdge as TextView).text = context?.let { getVehicleTypeTranslated(it, user.vehicleType) }
                (binding!!.topRightTreatment as ImageView).setBackgroundResource(
                    requireContext().getVehicleImageForType(user.vehicleType)
                )
            }
            user.vehicleName?.let { (binding!!.bottomLeftCorner as EditText).setText(it) }
            user.aboutMe?.let { (binding!!.topLeftCorner as EditText).setText(it) }
        }
        Analytics.log("edit_user_profile.screen.view", NoParams)
        (binding!!.topEdge as Button).setOnClickListener {
                photoLauncher?.startPickImage()
        }
        (binding!!.bottomEdge as TextView).setOnClickListener {
            // The chosen translated label is shown and mapped back to a type key for the image;
            // the !! throws if no key matches the label.
            dialog = showDialogSimple(listOf(
                context!!.getString(R.string.driving),
                context!!.getString(R.string.camping),
                context!!.getString(R.string.other)
                ), context!!.getString(R.string.app_name)
            ) { vType ->
                (binding!!.leftEdge as TextView).text = vType
                (binding!!.topRightTreatment as ImageView).setBackgroundResource(
                    requireContext().getVehicleImageForType(context?.getVehicleTypeFromTranslation(vType)!!)
                )
            }.also { it.show(childFragmentManager, "VTYPE") }
        }
        (binding!!.bottomLeftTreatment as RelativeLayout).setOnClickListener {
            // The selection is discarded; only the dialog is shown.
            showDialogSimple(listOf(
                context!!.getString(R.string.driving),
                context!!.getString(R.string.camping),
                context!!.getString(R.string.other)
                ), context!!.getString(R.string.app_name)
            ) {
            }.show(childFragmentManager, "GENDER")
        }
        (binding!!.bottomRightTreatment as Button).setOnClickListener {
            saveProfile()
        }
        viewModel.state.observe(viewLifecycleOwner) {
            (binding!!.loading as UserProfileLoading).visibility =
                if (it == LoadingState.Loading) View.VISIBLE else View.GONE
        }
    }

    private fun saveProfile() {
        // The vehicle type is stored from the label currently displayed, so the label must
        // round-trip through getVehicleTypeFromTranslation; a null mapping becomes the string
        // "null".
        val model = UpdateUserModel(
            (binding!!.bottomRightCorner as EditText).textValue(),
            (binding!!.topRightCorner as EditText).textValue(),
            context?.getVehicleTypeFromTranslation((binding!!.leftEdge as TextView).text.toString()).toString(),
            (binding!!.bottomLeftCorner as EditText).textValue(),
            (binding!!.topLeftCorner as EditText).textValue()
        )
        viewModel.updateUser(model)
    }

}
