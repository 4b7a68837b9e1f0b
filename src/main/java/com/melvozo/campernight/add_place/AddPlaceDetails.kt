/*
 * Collects a new place's type, services, title, description, website, phone and email into the
 * activity-scoped AddPlaceViewModel. onCreateView passes changes in placeType and services to
 * AddPlaceUpdater instances and routes type-button taps through AddPlaceClickListener. Text
 * watchers copy the title and description into the view model as the user types. onPause copies
 * every field into the view model and onResume writes them back, so edits survive leaving the
 * screen. Save logs analytics, then checks isDetailsValid and either navigates to upload for a
 * logged-in user or saves a draft and goes home.
 */
package com.melvozo.campernight.add_place

import addplace.AddPlaceClickListener
import addplace.AddPlaceTextWatcher
import addplace.AddPlaceUpdater
import addplace.AddPlaceViewModel
import addplace.ItemListAdapter
import addplace.ServiceTapCallback
import addplace.SpacingItemDecoration

import analytics.Analytics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceType

import app.ui.holders.AddPlaceDetailsBinding

import params.AddPlaceAnalyticsParams

/**
 * This Fragment manages the place details for the place on [AddPlaceViewModel].
 *
 * After [onCreateView] the [AddPlaceUpdater]s handle the changes in the place.
 */
class AddPlaceDetails : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; onPause and onResume rely on that
     * window.
     */
    var binding: AddPlaceDetailsBinding? = null
    /**
     * Shared with the host activity, so the place data outlives this fragment's view.
     */
    val viewModel: AddPlaceViewModel by activityViewModels()

    /**
     * True while the field is empty (the text watchers keep it), so the save button waits for both.
     */
    var titleEmpty = true
    /**
     * The description watcher sets this to false on every change, just as the title watcher does
     * for titleEmpty.
     */
    var descriptionEmpty = true

    // Hold a reference to Add Place Details Service Adapter
    lateinit var servicesAdapter: ItemListAdapter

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
        // Starts with no service selected; the services observer below sets the selection.
        servicesAdapter = ItemListAdapter(emptySet(), requireContext(), ServiceTapCallback(0, this))

        binding!!.titleLabel.text = "${getString(R.string.title)}*"
        binding!!.descriptionLabel.text = "${getString(R.string.description)}*"

        // Shows which place type is picked, and picks one on tap
        viewModel.placeType.observe(viewLifecycleOwner, AddPlaceUpdater(this, 0)::invoke)
        binding!!.parkingButton.setOnClickListener(AddPlaceClickListener(this, 0))
        binding!!.experienceButton.setOnClickListener(AddPlaceClickListener(this, 1))

        // The services appear in a two-column grid.
        binding!!.servicesList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.servicesList.adapter = servicesAdapter
        // Turns off the grid's own nested scrolling, so it does not scroll separately from the
        // view around it.
        binding!!.servicesList.isNestedScrollingEnabled = false
        // The spacing in pixels from default_spacing, truncated to an
        // Int, not a column count.
        val spacing = requireContext().resources.getDimension(R.dimen.default_spacing).toInt()
        binding!!.servicesList.addItemDecoration(SpacingItemDecoration(spacing, 0))
        // The services picked are drawn as selected.
        viewModel.services.observe(viewLifecycleOwner, AddPlaceUpdater(this, 1)::invoke)

        // Title
        binding!!.titleLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after each edit, so placeTitle stays current while typing and not only when
            // onPause copies it.
            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    viewModel.placeTitle = it.toString()
                    titleEmpty = false
                }
            }
        })
        binding!!.titleLayout.editText?.addTextChangedListener(AddPlaceTextWatcher(this, 0))
        // Description
        binding!!.descriptionLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Mirrors the title watcher for placeDescription and descriptionEmpty.
            override fun afterTextChanged(s: Editable?) {
                s?.also {
                    viewModel.placeDescription = it.toString()
                    descriptionEmpty = false
                }
            }
        })
        binding!!.descriptionLayout.editText?.addTextChangedListener(AddPlaceTextWatcher(this, 1))

        // Save button
        binding!!.saveButton.setOnClickListener {
            // This runs on every tap with a valid type, before validation, so taps that fail
            // validation are logged too.
            if (viewModel.placeType.value != null && PlaceType.checkValidType(viewModel.placeType.value)) {
                // A camping type stores CAMPING under CAMPING_OR_PARKING, and any other valid type
                // stores PARKING.
                AddPlaceAnalyticsParams.params[Constants.Analytics.CAMPING_OR_PARKING] = if (PlaceType.isCamping(viewModel.placeType.value)) Constants.Analytics.CAMPING else Constants.Analytics.PARKING
                Analytics.logEvent(Constants.Analytics.EventType.ADD_PLACE_DETAILS_SAVE_CLICK, AddPlaceAnalyticsParams.params)
            }
            // An invalid form gets only an OK dialog and does not navigate; the user stays here to
            // fix it.
            if (!viewModel.isDetailsValid()) {
                val invalidInputAlert = AlertDialog.Builder(requireContext())
                invalidInputAlert.setTitle(R.string.error_invalid_input_title)
                invalidInputAlert.setMessage(R.string.error_invalid_input)
                invalidInputAlert.setPositiveButton(android.R.string.ok, null)
                invalidInputAlert.show()
            } else {
                // Sets the same parameter in the shared params map again on the valid path before
                // navigating.
                if (viewModel.placeType.value != null && PlaceType.checkValidType(viewModel.placeType.value)) {
                    AddPlaceAnalyticsParams.params[Constants.Analytics.CAMPING_OR_PARKING] = if (PlaceType.isCamping(viewModel.placeType.value)) Constants.Analytics.CAMPING else Constants.Analytics.PARKING
                }
                // A logged-in user goes on to the upload screen.
                if (viewModel.isUserLoggedIn()) {
                    findNavController().navigate(AddPlaceDetailsDirections.actionAddPlaceDetailsToAddPlaceUploadServer())
                } else {
                    // Without a login the upload screen is skipped: the place is kept as a draft
                    // and the user goes to the home screen.
                    viewModel.saveDraftPlace()
                    findNavController().navigate(R.id.homeFragment)
                }
            }
        }

        // Track event
        Analytics.logEvent("add_place.details.view", AddPlaceAnalyticsParams.params)

        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // All five fields are copied, which includes website, phone and email; no watchers here
        // keep those three up to date.
        viewModel.placeTitle = binding!!.titleLayout.editText?.text.toString()
        viewModel.placeDescription = binding!!.descriptionLayout.editText?.text.toString()
        viewModel.placeWebsite = binding!!.websiteLayout.editText?.text.toString()
        viewModel.placePhone = binding!!.phoneLayout.editText?.text.toString()
        viewModel.placeEmail = binding!!.emailLayout.editText?.text.toString()
    }

    override fun onResume() {
        super.onResume()
        // setText fires the watchers added in onCreateView, so these restores also pass through
        // them and set the empty flags to false.
        binding!!.titleLayout.editText?.setText(viewModel.placeTitle)
        binding!!.descriptionLayout.editText?.setText(viewModel.placeDescription)
        binding!!.websiteLayout.editText?.setText(viewModel.placeWebsite)
        binding!!.phoneLayout.editText?.setText(viewModel.placePhone)
        binding!!.emailLayout.editText?.setText(viewModel.placeEmail)
    }
}
