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
import events.NoParams
import app.ui.holders.EditPlaceBinding
import app.home.PlaceDetailsViewModel
import launchers.PhotoPickerLauncher
import app.placedetails.EditPlaceViewModel
import utils.Helpers
import viewmodels.ViewModelLazies

/**
 * Form for editing a place: text fields, services grid and photos, with saving gated by
 * updateSaveButton.
 */
class EditPlace : Fragment() {
    private var binding: EditPlaceBinding? = null
    val editViewModel : EditPlaceViewModel by ViewModelLazies.createViewModelLazy(
        this,
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditPlaceViewModel::class.java),
        { this.viewModelStore },{this.defaultViewModelCreationExtras}, { this.defaultViewModelProviderFactory })
    val activityViewModel : PlaceDetailsViewModel by ViewModelLazies.createViewModelLazy(
        this,
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaceDetailsViewModel::class.java),
        { this.viewModelStore },
        { this.defaultViewModelCreationExtras },
        { this.defaultViewModelProviderFactory },
    )
    lateinit var servicesAdapter : ItemListAdapter
    lateinit var adapter: PlaceListAdapter
    lateinit var photoPickerLauncher: PhotoPickerLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity-result launchers must exist before the fragment
        // is started; a null result from the picker adds nothing.
        photoPickerLauncher = Helpers.registerPhotoPicker(this) {
            it?.let {
                editViewModel.addPhoto(listOf(it))
                updateSaveButton(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditPlaceBinding.inflate(inflater,container,false)
        // Both adapters start empty; their contents come only from the view-model observers below.
        adapter = PlaceListAdapter(emptyList(), emptyList(), Glide.with(requireContext()), this::addPhoto, editViewModel::removePhoto)
        servicesAdapter = ItemListAdapter(
            emptySet(),
            requireContext(),
            this::onServiceTap
        )
        // The asterisk marks these fields as required, matching the name and description checks in
        // updateSaveButton.
        binding!!.apply{
            nameLabel.text = "${getString(R.string.place_details_data_fill_manual_photos_add)}*"
            descriptionLabel.text = "${getString(R.string.add_place_action_back)}*"
            // The type value itself is unused; any change only re-evaluates the save button.
            editViewModel.placeType.observe(viewLifecycleOwner){ placeType ->
                updateSaveButton(this@EditPlace)
            }
            secondPlaceType.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
            firstPlaceType.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
            servicesRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            servicesRecyclerView.adapter = servicesAdapter
            servicesRecyclerView.isNestedScrollingEnabled = false
           val spacingInPixels = requireContext().resources.getDimension(R.dimen.small_margin).toInt()
            servicesRecyclerView.addItemDecoration(SpacingItemDecoration(spacingInPixels, 0))
            }
        editViewModel.servicesList.observe(viewLifecycleOwner){ services ->
            servicesAdapter.submitList(services)
        }
        binding!!.apply {
            // Fields are filled from the view model before the text watchers are added, so this
            // initial fill does not write back into the view model.
            nameInput.editText?.setText(editViewModel.placeName)
            descriptionInput.editText?.setText(editViewModel.description)
            countryInput.editText?.setText(editViewModel.country)
            addressInput.editText?.setText(editViewModel.address)
            emailInput.editText?.setText(editViewModel.email)
        }
        editViewModel.addressError.observe(viewLifecycleOwner){ error ->
            binding!!.addressInput.error = if(error) getString(R.string.user_form_email_invalid_error) else ""
            updateSaveButton(this)
        }
        binding!!.apply {
            // Each watcher copies the text into the view model after every edit; the save button
            // is not re-evaluated here, only when a LiveData below changes.
            nameInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.placeName = s.toString()
                }

            })
            descriptionInput.editText?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    editViewModel.description = s.toString()
                }

            })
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
            photosRecyclerView.adapter = adapter
            photosRecyclerView.isNestedScrollingEnabled = false
           val photoNumberSpacing = requireContext().resources.getDimension(R.dimen.nano_margin).toInt()
            photosRecyclerView.addItemDecoration(SpacingItemDecoration(photoNumberSpacing, 0))
            saveButton.setOnClickListener {
                editViewModel.savePlace()
            }
            cancelButton.setOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
        editViewModel.photoList.observe(viewLifecycleOwner){ photoList ->
            adapter.submitList(photoList.map { it.toUiItem() })
            updateSaveButton(this)
        }
        editViewModel.downloadedPhotos.observe(viewLifecycleOwner){ photoList ->
            adapter.submitList(photoList.map { it.toUiItem() })
        }
        // A second addressError observer; both run on each change and both refresh the save
        // button.
        editViewModel.addressError.observe(viewLifecycleOwner){
            updateSaveButton(this)
        }
        // Save is disabled whether saving starts or stops; it is re-enabled only when another
        // observer calls updateSaveButton.
        editViewModel.toggleSaving.observe(viewLifecycleOwner){saving ->
            binding?.apply {
                cancelButton.isEnabled = !saving
                saveButton.isEnabled = false
            }
        }
        Helpers.logEvent("edit_place.view", NoParams)


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // Saving needs at least one photo, no address error and a filled-in name and description.
    private fun updateSaveButton(result: EditPlace) {
        // The binding must exist: calling this while the view is destroyed throws, for instance
        // from a picker result arriving then.
        result.binding!!.saveButton.isEnabled = (result.editViewModel.photoList.value?.size ?: 0) +
                (result.editViewModel.downloadedPhotos.value?.size ?: 0) > 0 && result.editViewModel.addressError.value == false &&
                result.editViewModel.placeName.isNotEmpty() && result.editViewModel.description.isNotEmpty()

    }

    private fun addPhoto() {
        photoPickerLauncher.launch()
    }

    private fun onServiceTap(service: PlaceService) {
        editViewModel.updateService(service)
    }


}
