package com.melvozo.campernight.add_place

import addplace.AddPlaceObserver
import addplace.AddPlaceViewModel
import addplace.ItemListAdapter
import addplace.SpacingItemDecoration

import analytics.Analytics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService

import app.ui.holders.AddPlaceDetailsBinding

import tracking.AddPlaceAnalyticsParams

/**
 * This Fragment manages the place details for the place on [AddPlaceViewModel].
 *
 * After [onCreateView] the [AddPlaceObserver]s handle the changes in the place.
 */
class AddPlaceDetails : Fragment() {

    /**
     * Cleared in onDestroyView; the binding!! calls in onPause and onResume rely on the view still
     * existing at those points.
     */
    private var binding: AddPlaceDetailsBinding? = null
    private val viewModel: AddPlaceViewModel by activityViewModels()

    /**
     * Set to false on the first text change, including the setText calls in onResume.
     */
    private var titleUntouched = true
    private var descriptionUntouched = true

    private fun onServiceTap(service: PlaceService) {
    }

    // Hold a reference to Add Place Details Service Adapter
    private lateinit var servicesAdapter: ItemListAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AddPlaceDetailsBinding.inflate(inflater, container, false)
        // Starts empty; the services observer below fills it through submitList.
        servicesAdapter = ItemListAdapter(emptySet(), requireContext(), ::onServiceTap)

        binding!!.titleLabel.text = "${getString(R.string.title)}*"
        binding!!.descriptionLabel.text = "${getString(R.string.description)}*"

        // Sets the visibility for the place types
        viewModel.placeType.observe(viewLifecycleOwner, AddPlaceObserver { type ->
            when (type) {
                // RES1 and RES2 show both type options; PARKING hides the second one.
                Constants.AddPlaceType.RES1 -> {
                    binding?.placeTypeOne?.isGone = false
                    binding?.placeTypeTwo?.isGone = false
                }
                Constants.AddPlaceType.RES2 -> {
                    binding?.placeTypeOne?.isGone = false
                    binding?.placeTypeTwo?.isGone = false
                }
                Constants.AddPlaceType.PARKING -> {
                    binding?.placeTypeOne?.isGone = false
                    binding?.placeTypeTwo?.isGone = true
                }
            }
        })

        // Handles the place types click
        binding!!.placeTypeTwo.setOnClickListener {
            // Always passes 2, while the first option passes its view id.
            viewModel.setPlaceType(2)
            binding?.placeTypeOne?.isGone = false
            binding?.placeTypeTwo?.isGone = false
        }
        binding!!.placeTypeOne.setOnClickListener {
            viewModel.setPlaceType(it.id)
            binding?.placeTypeOne?.isGone = true
            binding?.placeTypeTwo?.isGone = true
        }

        // Two-column grid; nested scrolling is turned off so the list scrolls with its parent.
        binding!!.servicesList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.servicesList.adapter = servicesAdapter
        binding!!.servicesList.isNestedScrollingEnabled = false
        // Despite its name, this is the spacing in pixels from default_spacing, truncated to an
        // Int, not a column count.
        val spanCount = requireContext().resources.getDimension(R.dimen.default_spacing).toInt()
        binding!!.servicesList.addItemDecoration(SpacingItemDecoration(spanCount, 0))
        // Copies the set into a list because submitList takes a List.
        viewModel.services.observe(viewLifecycleOwner, AddPlaceObserver { servicesAdapter.submitList(it.toList()) })

        // Title
        binding!!.titleLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit is written straight to the view model, so the draft survives the view
            // being rebuilt.
            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    viewModel.placeTitle = it.toString()
                    titleUntouched = false
                }
            }
        })
        // Description
        binding!!.descriptionLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    viewModel.placeDescription = it.toString()
                    descriptionUntouched = false
                }
            }
        })

        // Save button
        binding!!.saveButton.setOnClickListener {
            // Analytics is sent on every tap, before validation, whenever the place type is set
            // and valid.
            if (viewModel.placeType.value != null && PlaceType.checkValidType(viewModel.placeType.value)) {
                AddPlaceAnalyticsParams.params[Constants.Analytics.CAMPING_OR_PARKING] = if (PlaceType.isCamping(viewModel.placeType.value)) Constants.Analytics.CAMPING else Constants.Analytics.PARKING
                Analytics.track(Constants.Analytics.EventType.ADD_PLACE_DETAILS_SAVE_CLICK, AddPlaceAnalyticsParams.params)
            }
            if (!viewModel.isDetailsValid()) {
                val invalidInputAlert = AlertDialog.Builder(requireContext())
                invalidInputAlert.setTitle(R.string.error_invalid_input_title)
                invalidInputAlert.setMessage(R.string.error_invalid_input)
                invalidInputAlert.setPositiveButton(android.R.string.ok, null)
                invalidInputAlert.show()
            } else {
                // The parameter is recorded again after validation succeeds, so the upload step
                // reads the current type.
                if (viewModel.placeType.value != null && PlaceType.checkValidType(viewModel.placeType.value)) {
                    AddPlaceAnalyticsParams.params[Constants.Analytics.CAMPING_OR_PARKING] = if (PlaceType.isCamping(viewModel.placeType.value)) Constants.Analytics.CAMPING else Constants.Analytics.PARKING
                }
                // A logged-out user cannot upload, so the place is saved as a draft and the user
                // is sent home.
                if (viewModel.isUserLoggedIn()) {
                    findNavController().navigate(AddPlaceDetailsDirections.actionAddPlaceDetailsToAddPlaceUploadServer())
                } else {
                    viewModel.saveDraftPlace()
                    findNavController().navigate(R.id.homeFragment)
                }
            }
        }

        // Track event
        Analytics.track("add_place.details.view", AddPlaceAnalyticsParams.params)

        return binding!!.root
    }

    /**
     * Copies all five fields into the view model, including website, phone and email, which have
     * no text watchers.
     */
    override fun onPause() {
        super.onPause()
        viewModel.placeTitle = binding!!.titleLayout.editText?.text.toString()
        viewModel.placeDescription = binding!!.descriptionLayout.editText?.text.toString()
        viewModel.placeWebsite = binding!!.websiteLayout.editText?.text.toString()
        viewModel.placePhone = binding!!.phoneLayout.editText?.text.toString()
        viewModel.placeEmail = binding!!.emailLayout.editText?.text.toString()
    }

    /**
     * Restores the fields from the view model. This fires the title and description watchers,
     * which sets the untouched flags to false.
     */
    override fun onResume() {
        super.onResume()
        binding!!.titleLayout.editText?.setText(viewModel.placeTitle)
        binding!!.descriptionLayout.editText?.setText(viewModel.placeDescription)
        binding!!.websiteLayout.editText?.setText(viewModel.placeWebsite)
        binding!!.phoneLayout.editText?.setText(viewModel.placePhone)
        binding!!.emailLayout.editText?.setText(viewModel.placeEmail)
    }
}
