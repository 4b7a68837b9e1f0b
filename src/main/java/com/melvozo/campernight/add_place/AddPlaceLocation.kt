/*
 * Lets the user place a new spot by moving a map, with a place search box as a shortcut, before
 * going on to the address step. Every camera move goes through the shared view model's
 * cameraUpdate, which a single observer applies to the map. That observer needs the map, so
 * observers are registered in onMapReady on first load and directly in onCreateView when the map
 * already exists. onPause writes the visible center back to the view model so a recreated view
 * returns to it.
 */
package com.melvozo.campernight.add_place

import addplace.AddPlaceLocationArgs
import addplace.AddPlaceViewModel
import analytics.Analytics
import styles.MapStyles
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentAddPlaceLocationBinding
import com.melvozo.campernight.model.toMapRegion

class AddPlaceLocation : Fragment(), OnMapReadyCallback {

    val viewModel: AddPlaceViewModel by activityViewModels()
    /**
     * Assigned only in onMapReady; every use outside onMapReady and the cameraUpdate observer
     * checks isInitialized first.
     */
    private lateinit var map: GoogleMap
    private var binding: FragmentAddPlaceLocationBinding? = null
    private val args: AddPlaceLocationArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddPlaceLocationBinding.inflate(inflater, container, false)

        // The fragment instance keeps its map when only the view is recreated. In that case
        // observers are registered again directly. Otherwise they wait for onMapReady, because the
        // cameraUpdate observer needs the map.
        if (!::map.isInitialized) {
            (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        } else {
            observeViewModel()
        }

        binding!!.fab2.setOnClickListener {
            findNavController().popBackStack()
        }
        binding!!.fab1.setOnClickListener {

            // A tap can arrive before onMapReady. Example: at zoom 12 the camera keeps its current
            // center and animates in to zoom 16.
            if (::map.isInitialized) {
                val center = map.projection.visibleRegion.latLngBounds.center
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16f))
            }
        }
        binding!!.button.setOnClickListener {
            findNavController().navigate(
                AddPlaceLocationDirections.actionAddPlaceLocationToAddPlaceAddress()
            )
        }

        val autocompleteFragment =
            childFragmentManager.findFragmentById(R.id.autocomplete_fragment_map) as AutocompleteSupportFragment
        // Only the coordinates are requested, and onPlaceSelected reads nothing else; a place with
        // no location is ignored.
        autocompleteFragment.setPlaceFields(listOf(Place.Field.LOCATION))

        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                val location = place.location ?: return
                // Camera moves go through cameraUpdate, so the observer animates the map.
                viewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(location, 16f)
            }

            override fun onError(status: Status) {
                Toast.makeText(
                    requireActivity(),
                    R.string.error_something_went_wrong,
                    Toast.LENGTH_LONG
                ).show()
            }
        })

        // Added with viewLifecycleOwner, so the callback is removed together with the view instead
        // of piling up on the activity's dispatcher.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()

            }

        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        Analytics.logEvent("add_place.location.view", emptyMap())
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Only an explicit night mode applies the custom style; light and undefined both leave the
        // default map.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                map.setMapStyle(
                    MapStyles.loadMapStyle(requireContext())
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, we're using the light theme
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // We don't know what mode we're in, assume light
            }
        }
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        // Returning true consumes marker taps, so the map's default centering and info window do
        // not happen.
        map.setOnMarkerClickListener { true }
        // Registered only after map is assigned, since the cameraUpdate observer animates it.
        observeViewModel()

        // Set after the observers exist, so the camera animates at once to the position from the
        // navigation arguments. onMapReady follows only getMapAsync, so a view recreated while the
        // map is already set skips this and keeps the last saved camera.
        viewModel.cameraUpdate.value =
            CameraUpdateFactory.newLatLngZoom(LatLng(args.latitude.toDouble(), args.longitude.toDouble()), 16f)
    }

    override fun onPause() {
        super.onPause()

        if (::map.isInitialized) {
            // persist the visible map state
            viewModel.cameraUpdate.value = CameraUpdateFactory.newLatLng(map.projection.visibleRegion.latLngBounds.center)
            val bounds = map.projection.visibleRegion.latLngBounds
            viewModel.location.value = bounds.center
            viewModel.placesSearch.updateRegion(bounds.toMapRegion(), false)
        }
    }

    /**
     * Each call adds new observers for the current view; it must run once per view, or every
     * camera update would be animated twice.
     */
    private fun observeViewModel() {
        viewModel.location.observe(viewLifecycleOwner) {
        }

        viewModel.address.observe(viewLifecycleOwner) {

        }

        viewModel.stepCount.observe(viewLifecycleOwner) {
            // Enabled while steps of the form remain (resetForm sets four).
            binding!!.button.isEnabled = it > 0
        }

        viewModel.cameraUpdate.observe(viewLifecycleOwner) {
            map.animateCamera(it)
        }
    }
}
