/*
 * Shows an edit form for a place and keeps it in step with EditPlaceViewModel in both directions.
 * Text fields are seeded from the view model's values and write each edit back, while LiveData
 * observers push place type, services, photos, loading state and messages into the views. Every
 * change that feeds the save condition calls updateSaveButton, which reads the view model rather
 * than the widgets. Photos come from an image picker registered in onCreate, before any view
 * exists, and launched from the photo grid's add action.
 */
package com.melvozo.campernight.place_details.edit_place

import addplace.ItemListAdapter
import addplace.PlaceListAdapter
import addplace.SpacingItemDecoration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService
import analytics.Analytics
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import addplace.ServiceTapCallback
import app.home.PlaceDetailsViewModel
import app.placedetails.EditPlaceClickListener
import app.placedetails.EditPlaceObserver
import app.placedetails.EditPlaceProviderLambda
import app.placedetails.EditPlaceViewModel
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.melvozo.campernight.databinding.FragmentEditPlaceBinding

class EditPlace : Fragment() {
    /**
     * Valid only between onCreateView and onDestroyView; callers that use !! depend on running
     * inside that window.
     */
    var binding: FragmentEditPlaceBinding? = null
    // Built for the place selected on the map (the activity's view model), by its own factory.
    val editViewModel : EditPlaceViewModel by createViewModelLazy(
        EditPlaceViewModel::class,
        { this.viewModelStore },{this.defaultViewModelCreationExtras},
        { EditPlaceProviderLambda(this, 4)() as ViewModelProvider.Factory })
    /**
     * Held as a plain Lazy rather than a delegate, so it is read through .value; it is scoped to
     * the host activity and shared with the other fragments there.
     */
    val activityViewModel : Lazy<PlaceDetailsViewModel> = activityViewModels()
    /**
     * Both adapters are created in onCreateView, so touching them earlier throws for an
     * uninitialized lateinit.
     */
    lateinit var servicesAdapter : ItemListAdapter
    lateinit var photoAdapter: PlaceListAdapter
    lateinit var photoPickerLauncher: ImagePickerLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each picked result goes to the view model and the save button is re-checked, because the
        // photo count is part of its condition.
        photoPickerLauncher = registerImagePicker {
            editViewModel.addPhoto(it)
            updateSaveButton(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container without attaching, since the fragment manager adds the
        // returned root itself.
        binding = FragmentEditPlaceBinding.inflate(inflater,container,false)
        // Both lists start empty and are filled by the images and photoUrls observers; the add
        // callback opens the picker, and the remove callback goes straight to the view model.
        photoAdapter = PlaceListAdapter(emptyList(), emptyList(), Glide.with(requireContext()), this::addPhoto, editViewModel::removePhoto)
        servicesAdapter = ItemListAdapter(
            emptySet(),
            requireContext(),
            this::onServiceTap
        )
        binding!!.apply{
            // The trailing asterisk marks the field as required, matching the non-empty checks in
            // updateSaveButton.
            nameLabel.text = "${getString(R.string.place_details_data_fill_manual_photos_add)}*"
            descriptionLabel.text = "${getString(R.string.add_place_action_back)}*"
            // The chosen type is shown on the two options and re-evaluates the save button.
            editViewModel.placeType.observe(viewLifecycleOwner){ placeType ->
                EditPlaceObserver(this@EditPlace, 5)(placeType)
                updateSaveButton(this@EditPlace)
            }
            secondPlaceType.setOnClickListener(EditPlaceClickListener(this@EditPlace, 1))
            firstPlaceType.setOnClickListener(EditPlaceClickListener(this@EditPlace, 0))
            // Two columns, with nested scrolling off so the grid scrolls with its parent page
            // instead of on its own.
            servicesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            servicesRecyclerView.adapter = servicesAdapter
            servicesRecyclerView.isNestedScrollingEnabled = false
           // getDimension returns pixels as a Float, so a value such as 8.75 is truncated to 8.
           val spacingInPixels = requireContext().resources.getDimension(R.dimen.small_margin).toInt()
            servicesRecyclerView.addItemDecoration(SpacingItemDecoration(spacingInPixels, 0))
            }
        editViewModel.selectedServices.observe(viewLifecycleOwner, EditPlaceObserver(this, 6)::invoke)
        binding!!.apply {
            // The fields are seeded before the text watchers below are attached, so this initial
            // fill neither writes back to the view model nor re-checks the save button.
            nameInput.editText?.setText(editViewModel.placeName)
            descriptionInput.editText?.setText(editViewModel.description)
            countryInput.editText?.setText(editViewModel.country)
            addressInput.editText?.setText(editViewModel.address)
            emailInput.editText?.setText(editViewModel.email)
        }
        // A true flag shows the error text, and false clears it with an empty string; either way
        // the save button is re-checked.
        editViewModel.addressError.observe(viewLifecycleOwner){ error ->
            binding!!.addressInput.error = if(error) getString(R.string.user_form_email_invalid_error) else ""
            updateSaveButton(this)
        }
        binding!!.apply {
            // Each watcher copies the text into the view model after every edit; the save button
            // is re-evaluated by the name and description watchers too, as it needs both.
            nameInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.placeName = s.toString()
                    updateSaveButton(this@EditPlace)
                }

            })
            descriptionInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.description = s.toString()
                    updateSaveButton(this@EditPlace)
                }

            })
            // Country, address and email do not call updateSaveButton, since only the name and
            // description texts enter its condition; address validity reaches it through
            // addressError instead.
            countryInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.country = s.toString()
                }

            })
            addressInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.address = s.toString()
                }

            })
            emailInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.email = s.toString()
                }

            })
        }
        binding!!.apply {
            photosRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            photosRecyclerView.adapter = photoAdapter
            photosRecyclerView.isNestedScrollingEnabled = false
           val photoNumberSpacing = requireContext().resources.getDimension(R.dimen.nano_margin).toInt()
            photosRecyclerView.addItemDecoration(SpacingItemDecoration(photoNumberSpacing, 0))
            // The button stays enabled or disabled according to updateSaveButton, so this runs
            // only when that condition held at the last check.
            saveButton.setOnClickListener {
                editViewModel.savePlace()
            }
            // Deleting asks for confirmation first.
            deleteButton.setOnClickListener(EditPlaceClickListener(this@EditPlace, 3))
            cancelButton.setOnClickListener {
                // Leaves without saving; the edits live in this fragment's own view model, so they
                // are dropped with the fragment.
                findNavController().popBackStack()
            }
        }
        // The picked photos and the kept ones fill the adapter's two lists.
        editViewModel.images.observe(viewLifecycleOwner, EditPlaceObserver(this, 2)::invoke)
        editViewModel.photoUrls.observe(viewLifecycleOwner, EditPlaceObserver(this, 1)::invoke)
        editViewModel.addressError.observe(viewLifecycleOwner){
            updateSaveButton(this)
        }
        // While saving, cancel is disabled and the progress shows.
        editViewModel.loading.observe(viewLifecycleOwner){saving ->
            binding?.apply {
                // Uses a safe call, so a loading change that arrives after the view is gone is
                // ignored here.
                cancelButton.isEnabled = !saving
            }
            EditPlaceObserver(this, 3)(saving)
        }
        editViewModel.message.observe(viewLifecycleOwner, EditPlaceObserver(this, 4)::invoke)
        // Logged on every view creation, so coming back to this screen from the back stack logs
        // the event again.
        Analytics.logEvent("edit_place.view", emptyMap())


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Saving needs at least one photo, no address error, a filled-in name and description, and
    // no save running.
    fun updateSaveButton(fragment: EditPlace = this) {
        // Addition binds tighter than the comparison, so the photo counts are summed first: 0
        // picked plus 2 kept gives 2 > 0. A null addressError fails the == false test, so the
        // button stays disabled until the flag has been set to false, while a null loading counts
        // as not saving.
        fragment.binding!!.saveButton.isEnabled = (fragment.editViewModel.images.value?.size ?: 0) +
                (fragment.editViewModel.photoUrls.value?.size ?: 0) > 0 && fragment.editViewModel.addressError.value == false &&
                fragment.editViewModel.placeName.isNotEmpty() && fragment.editViewModel.description.isNotEmpty() &&
                fragment.editViewModel.loading.value != true

    }

    private fun addPhoto() {
        // A fresh picker configuration is built on each launch.
        photoPickerLauncher.launch(ImagePickerConfig { EditPlaceObserver(this@EditPlace, 0)(this) })
    }

    private fun onServiceTap(service: PlaceService) {
        // Each tap on a service cell in the grid is forwarded to the shared service-tap handler,
        // together with this fragment.
        ServiceTapCallback(4, this)(service)
    }


}
