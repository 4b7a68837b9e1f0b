/*
 * Shows a map of places with a bottom sheet for details of the selected place, and wires the map,
 * cluster manager, search and view models together. onCreateView binds the layout, sets up the
 * hidden sheet and back handling, and asks for the map asynchronously. onMapReady then styles the
 * map, creates the cluster manager and listeners, and registers the LiveData observers. It then
 * acts on the navigation arguments. If the view is recreated while the map is kept, onCreateView
 * does the autocomplete and observer setup itself, since onMapReady will not run again. The shared
 * view models carry selection, camera, sheet and translation state between this screen and its
 * helpers.
 */
package com.melvozo.campernight.home

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.PlaceDetailsView
import java.util.Calendar
import java.util.Date
import addplace.BackPressedCallback
import app.home.BottomSheetStateCallback
import app.home.HomeClickListener
import app.home.HomeFragmentArgs
import app.home.HomeFragmentHandler
import app.home.HomeMapListener
import app.home.HomeStartupTask
import app.home.PlaceDetailsViewModel
import app.home.PlaceMarkerRenderer
import app.home.PublicProfileActionArgs
import app.home.TranslationIdle
import app.navigation.NavigationHelper
import addplace.PermissionCallback
import databinding.HomeBinding
import app.inappreview.InAppReviewManager
import styles.MapStyles
import permission.PermissionRequest
import app.home.PlaceSelectionHandler
import app.userprofile.AccountViewModel

class HomeFragment : Fragment(),
    OnMapReadyCallback {
    private var _binding: HomeBinding? = null
    /**
     * Throws if read before onCreateView has bound the view or after onDestroyView has cleared it,
     * so helpers may use it only while the view exists.
     */
    val binding get() = _binding!!
    lateinit var map: GoogleMap
    lateinit var clusterManager: ClusterManager<com.melvozo.campernight.model.Place>
    lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>
    lateinit var placeDetailsView: PlaceDetailsView

    lateinit var appReviewManager: InAppReviewManager
    val mapViewModel by activityViewModels<PlaceDetailsViewModel>()
    val accountViewModel by activityViewModels<AccountViewModel>()
    val placeArgs by navArgs<HomeFragmentArgs>()
    /**
     * Fraction of the parent height used by the sheet's half-expanded state.
     */
    private val halfExpandedRatio = 0.4f

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Only an explicit night mode loads the custom style; day and undefined modes keep the
        // default map style.
        when (resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                map.setMapStyle(MapStyles.loadMapStyle(requireContext()))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }

        // A new cluster manager is built for each map, and the renderer gets the view model so it
        // can draw markers from its state.
        clusterManager = ClusterManager(
            requireContext(),
            map
        )
        val renderer =
            PlaceMarkerRenderer(
                requireContext(),
                map, mapViewModel,
                clusterManager
            )
        clusterManager.renderer = renderer

        with(map) {
            with(uiSettings) {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
            }
        }
        enableMyLocation()

        // Separate HomeMapListener instances are registered for each event; each gets this
        // fragment.
        map.setOnMapClickListener(HomeMapListener(this))
        map.setOnMarkerClickListener(HomeMapListener(this))
        // The cluster manager must get camera-idle events to recluster markers after each pan or
        // zoom; the same listener also loads the places of the region in view.
        map.setOnCameraIdleListener(HomeMapListener(this))
        clusterManager.setOnClusterItemClickListener(HomeMapListener(this))
        clusterManager.setOnClusterClickListener(HomeMapListener(this))
        setupAutocomplete()
        observeViewModels()
        // Arguments are checked in order, and "none" marks an absent value. With placeId "none"
        // and userId "none", only the location permission dialog is shown; a real placeId wins
        // even when a userId is also given.
        when {
            placeArgs.placeId != "none" -> {
                mapViewModel.fetchPlace(placeArgs.placeId)
            }
            placeArgs.userId != "none" -> NavigationHelper.navigate(
                this,
                PublicProfileActionArgs(
                    placeArgs.userId
                )
            )
            else -> showLocationPermissionDialog()
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner and are dropped when the view is destroyed, so
     * this must run again for each new view. Each call also posts another delayed startup task.
     */
    fun observeViewModels() {
        accountViewModel.userLiveData.observe(viewLifecycleOwner, HomeFragmentHandler(this, 2)::invoke)
        mapViewModel.visiblePlaces.observe(viewLifecycleOwner, HomeFragmentHandler(this, 3)::invoke)
        mapViewModel.selectedPlace.observe(viewLifecycleOwner, HomeFragmentHandler(this, 4)::invoke)
        mapViewModel.cameraUpdate.observe(viewLifecycleOwner, HomeFragmentHandler(this, 5)::invoke)
        mapViewModel.mapType.observe(viewLifecycleOwner, HomeFragmentHandler(this, 6)::invoke)
        mapViewModel.bottomSheetState.observe(viewLifecycleOwner, HomeFragmentHandler(this, 7)::invoke)
        mapViewModel.translationState.observe(viewLifecycleOwner, HomeFragmentHandler(this, 8)::invoke)
        mapViewModel.weatherState.observe(viewLifecycleOwner, HomeFragmentHandler(this, 9)::invoke)
        accountViewModel.plusLiveData.observe(viewLifecycleOwner, HomeFragmentHandler(this, 10)::invoke)
        mapViewModel.toastState.observe(viewLifecycleOwner, HomeFragmentHandler(this, 0)::invoke)
        mapViewModel.filters.observe(viewLifecycleOwner, HomeFragmentHandler(this, 1)::invoke)
        // Runs HomeStartupTask with code 1 on the main thread two seconds after the observers are
        // registered.
        Handler(Looper.getMainLooper()).postDelayed(HomeStartupTask(this, 1), 2000)
    }

    fun requestAppReviewIfEligible() {
        // Clears any selection first: the sheet is hidden and translation is reset before the
        // review check.
        if (mapViewModel.selectedPlace.value != null) {
            mapViewModel.selectedPlace.value = null
            mapViewModel.bottomSheetState.value = BottomSheetBehavior.STATE_HIDDEN
            mapViewModel.translationState.value = TranslationIdle
        }

        // The cluster manager exists only after onMapReady, so the marker highlight is cleared
        // only once the map has loaded.
        if (::clusterManager.isInitialized) {
            (clusterManager.renderer as PlaceMarkerRenderer).onSelected(null)
        }

        // appReviewManager is set in onCreateView, so calling this earlier throws for an
        // uninitialized lateinit.
        appReviewManager.let { reviewManager ->
            val prefs = reviewManager.prefs
            val placeDetailsOpenCount =
                prefs.getInt("openPlaceDetailsCount", 0)
            val hasFavoritePlace =
                prefs.getBoolean("added_place_to_favorite", false)
            // Ask for a review at most once every six months, and only after some use
            if (placeDetailsOpenCount >= 3 || hasFavoritePlace) {
                // A missing date falls back to one second after the epoch, which is always more
                // than six months ago, so the first eligible call asks.
                val lastAskForReview = prefs.getLong(
                    "lastAskForReviewDate", -1
                ).takeIf { it != -1L }
                    ?.let { Date(it) }
                    ?: Date(1000)

                val currentDate = Date()
                // For example, on 15 August this gives 15 February of the same year, and a stored
                // date earlier than that allows a new request.
                val sixMonthsAgo = Calendar.getInstance().apply {
                    time = currentDate
                    add(Calendar.MONTH, -6)
                }.time

                if (lastAskForReview.before(sixMonthsAgo)) {
                    // The date is saved before the delayed task is posted, so calls in the next
                    // six months skip the request even if the task never runs.
                    prefs.edit {
                        putLong(
                            "lastAskForReviewDate",
                            currentDate.time
                        )
                    }
                    // Runs HomeStartupTask with code 0 one second later on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(HomeStartupTask(this, 0), 1000)
                }
            }
        }
    }

    fun enableMyLocation() {
        // Does nothing when the fragment is detached, fine location is not granted, or the map is
        // not ready yet. Coarse permission alone does not turn on the location layer.
        context?.let { context ->
            if (ContextCompat.checkSelfPermission(context, Manifest
                    .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (::map.isInitialized) {
                    map.isMyLocationEnabled = true
                }
            }
        }
    }

    /**
     * Asks for both fine and coarse location; PermissionCallback with code 1 receives the result.
     */
    fun showLocationPermissionDialog() {
        PermissionRequest().apply {
            callback = PermissionCallback(this@HomeFragment, 1)
            title = requireContext().getText(R.string.permission)
            message = requireContext().getText(R.string.permission_request)
            positive = requireContext().getText(R.string.settings)
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutView =
            inflater.inflate(R.layout.fragment_home, container, false)
        _binding = HomeBinding.bind(layoutView)

        with(binding) {
            dragHandle.isVisible = false
            // The sheet starts hidden with zero peek height, so it shows only when a place is
            // selected; half-expanded covers 40% of the height, given by halfExpandedRatio.
            bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            // The sheet stays hidden until the selection logic changes its state through
            // bottomSheetState.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior.peekHeight = 0
            bottomSheetBehavior.halfExpandedRatio = halfExpandedRatio
            // Material uses the half-expanded state only when fit-to-contents is off.
            bottomSheetBehavior.isFitToContents = false
            placeDetailsView = details

            placeDetailsView.actionListener = HomeFragmentHandler(this@HomeFragment, 11)

            bottomSheetBehavior
                .addBottomSheetCallback(
                    BottomSheetStateCallback(this@HomeFragment, 0)
                )

            // Tied to viewLifecycleOwner, so the back callback is removed with the view and is not
            // added twice when the view is recreated.
            requireActivity().onBackPressedDispatcher
                .addCallback(
                    viewLifecycleOwner,
                    BackPressedCallback(this@HomeFragment, 1)
                )

            // The map field outlives the view while the fragment instance survives, for example on
            // the back stack. In that case getMapAsync is skipped and setup is repeated here,
            // because onMapReady will not be called again.
            if (!::map.isInitialized) {
                val mapFragment = childFragmentManager
                    .findFragmentById(R.id.map) as SupportMapFragment
                mapFragment.getMapAsync(this@HomeFragment)
            } else {
                setupAutocomplete()
                observeViewModels()
            }

            searchButton.setOnClickListener(HomeClickListener(this@HomeFragment, 1))
            fab2.setOnClickListener(HomeClickListener(this@HomeFragment, 2))

            if (!mapViewModel.checkListTriggered) {
                mapViewModel.checkListTriggered = true
            }

            // A new review manager is created for each view, built on the hosting activity.
            appReviewManager = InAppReviewManager(requireActivity())
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the binding so the destroyed view is not held while the fragment lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Remember where the camera was so the map can be restored
        if (::map.isInitialized) {
            // Only the centre of the visible region is saved; newLatLng keeps whatever zoom the
            // map has when the update is applied.
            mapViewModel.cameraUpdate.value =
                CameraUpdateFactory.newLatLng(map.projection.visibleRegion.latLngBounds.center)
        }
        super.onPause()
    }

    fun setupAutocomplete() {
        with(binding) {
            fab1.setOnClickListener(HomeClickListener(this@HomeFragment, 3))
            val autoCompleteFragment =
                childFragmentManager.findFragmentById(
                    R.id.autocomplete_fragment
                ) as AutocompleteSupportFragment
            // Only the location field is requested, so PlaceSelectionHandler gets places that
            // carry just their coordinates.
            autoCompleteFragment.apply {
                setPlaceFields(
                    listOf(
                        Place.Field.LOCATION
                    )
                )
                setOnPlaceSelectedListener(
                    PlaceSelectionHandler(this@HomeFragment)
                )
            }
        }
    }

    /**
     * When no installed app can handle the URI, a long toast is shown instead of throwing.
     */
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity, R.string.no_app_store, Toast.LENGTH_LONG
            ).show()
        }
    }
}
