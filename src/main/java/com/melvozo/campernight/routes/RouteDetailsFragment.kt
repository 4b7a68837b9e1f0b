/*
 * Shows one guide handed in through navigation arguments: its title, step count, description, a
 * gallery of its steps and, when it has steps, a map of them. onCreateView reads the guide from
 * the arguments, and onViewCreated then fills the screen through showGuide, observes the view
 * model's status and messages, and starts fetching the route and its directions. showGuide asks
 * the child map fragment for a map, and onMapReady styles it, marks every step's place, fits the
 * camera and starts observing the directions. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! access here, including setLoading, must fall in that window.
 */
package com.melvozo.campernight.routes

import analytics.Analytics
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide
import holders.RouteDetailsBinding
import styles.MapStyles
import app.home.IconFactory
import app.home.PlaceDetailsViewModel
import app.routes.RouteDetailsClickListener
import app.routes.RouteDetailsFragmentArgs
import app.routes.RouteDetailsModelObserver
import app.routes.RouteDetailsViewModel
import app.routes.RouteLoadStateHandler
import app.routes.RouteLoadedHandler
import app.routes.GuideStepsAdapter
import com.melvozo.campernight.model.GuideStep

class RouteDetailsFragment : Fragment(), OnMapReadyCallback {
    /**
     * Set from the arguments in onCreateView and replaced by each showGuide call; it is assigned
     * before getMapAsync is called, so onMapReady always finds it set.
     */
    lateinit var guide: Guide
    /**
     * Assigned only in onMapReady, so code that runs before the map callback must check
     * isInitialized first.
     */
    lateinit var map: GoogleMap
    /**
     * Scoped to this screen. (It was scoped to a grandparent fragment, which a destination of the
     * activity's nav host does not have.)
     */
    val detailsViewModel: RouteDetailsViewModel by viewModels()

    /**
     * Activity-scoped, so the place selected here is seen by the same view model instance on the
     * home screen.
     */
    private val mapViewModel: PlaceDetailsViewModel by activityViewModels()
    /**
     * Null outside the view lifecycle, which makes binding!! throw if a handler fires after
     * onDestroyView.
     */
    var binding: RouteDetailsBinding? = null

    fun showGuide(guide: Guide) {
        this.guide = guide
        binding!!.guideTitleTextView.text = guide.title
        binding!!.numStepsTextView.text = guide.numStepsDescription(requireContext())
        // The empty-route placeholder and the map card are shown in turn: with zero steps only the
        // placeholder shows, otherwise only the map.
        binding!!.emptyRoute.visibility = if (guide.steps.isEmpty()) View.VISIBLE else View.GONE
        binding!!.mapCardView.visibility = if (guide.steps.isNotEmpty()) View.VISIBLE else View.GONE
        binding!!.descriptionTextView.text = guide.description
        with(binding!!.photosGalleryRV) {
            // The adapter gets its own mutable copy of the steps, so changes it makes don't touch
            // guide.steps.
            adapter = GuideStepsAdapter(
                guide.steps.toMutableList(),
                Glide.with(this@RouteDetailsFragment),
            ) {
                // A tapped stop opens its place on the home map.
                mapViewModel.selectPlace((it as GuideStep).place, true)
                // With inclusive set to false, every destination above home is popped and home
                // stays, so the selected place shows there.
                findNavController().popBackStack(R.id.homeFragment, false)
            }
        }
        // Each button gets its own listener instance, told apart only by the integer passed in (0
        // close, 1 start, 2 share).
        binding!!.startButton.setOnClickListener(RouteDetailsClickListener(this@RouteDetailsFragment, 1))
        // With no steps the map card is hidden, so no map is requested.
        if (guide.steps.isNotEmpty()) {
            // Find the SMF and request a map
            val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            mapFragment.getMapAsync(this@RouteDetailsFragment)

            // getMapAsync answers later, so on the first call map is not yet set and onMapReady
            // applies the map type instead; this branch matters only when showGuide runs again.
            if (::map.isInitialized) {
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
            }
        }
        binding!!.shareButton.setOnClickListener(RouteDetailsClickListener(this@RouteDetailsFragment, 2))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        // Only night mode loads the custom style; the undefined and day modes keep the default map
        // look.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
            Configuration.UI_MODE_NIGHT_NO -> {}
            Configuration.UI_MODE_NIGHT_YES -> {
                map.setMapStyle(
                    MapStyles.loadMapStyle(
                        requireContext(),
                    ),
                )
            }
        }
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN)

        // Markers come from the guide field, the guide shown last (the fetched one once it came),
        // and replace those of an earlier map callback, so a guide passed
        // to showGuide later changes the markers.
        map.clear()
        val places = guide.steps.map { it.place }
        val boundsBuilder = LatLngBounds.Builder()
        places.forEach {
            boundsBuilder.include(it.location.latlng)
            map.addMarker(
                MarkerOptions().apply {
                    position(it.location.latlng)
                    title(it.title)
                    icon(
                        BitmapDescriptorFactory.fromBitmap(
                            IconFactory.bitmapFromResource(
                                it.type.getImageResource(false),
                                R.color.primary,
                                requireContext(),
                            ),
                        ),
                    )
                },
            )
        }
        // Example: one step yields bounds of a single point, whose center is that point, shown at
        // zoom 12; two or more steps fit all markers inside the view.
        when (places.size) {
            // A guide shown without steps since the map was requested has nothing to fit.
            0 -> {}
            1 -> {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        boundsBuilder.build().center,
                        12f,
                    ),
                )
            }
            else -> {
                // An empty places list would make build() fail. It is reached only when steps
                // exist: the 0 branch above takes a guide without them.
                val bounds = boundsBuilder.build()
                // Pixels kept free on every side, so markers at the edge of the bounds are not cut
                // off.
                val padding = 100 // offset from edges of the map in pixels
                val cu = CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    padding,
                )
                map.moveCamera(cu)
            }
        }
        // Observe the directions result
        // (the observer of an earlier map callback goes; the new one draws the route again on the
        // cleared map).
        detailsViewModel.directions.removeObservers(viewLifecycleOwner)
        detailsViewModel.directions.observe(
            viewLifecycleOwner,
            RouteLoadedHandler(this),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = RouteDetailsBinding.inflate(inflater, container, false)
        // Re-read on each view creation, so a recreated view starts again from the argument guide,
        // not from a fetched one.
        guide = args.guide
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Counts the steps of the argument guide, before any fetched guide replaces it.
        Analytics.logEvent(
            "guide_details.view",
            mapOf(
                "numPlaces" to guide.steps.size,
            ),
        )
        binding!!.closeFab.setOnClickListener(RouteDetailsClickListener(this@RouteDetailsFragment, 0))

        // Runs before the fetches start, so the screen shows the argument guide at once.
        showGuide(guide)

        detailsViewModel.status.observe(
            viewLifecycleOwner,
            RouteLoadStateHandler(this@RouteDetailsFragment),
        )
        detailsViewModel.messages.observe(
            viewLifecycleOwner,
            RouteDetailsModelObserver(this@RouteDetailsFragment),
        )
        // The route is fetched by id alone; the directions below are computed from the whole
        // argument guide.
        detailsViewModel.fetchRoute(
            guideId = guide.id,
        )
        detailsViewModel.fetchDirections(
            guide = guide,
        )
    }

    /**
     * Resolved lazily, on first use in onCreateView.
     */
    val args: RouteDetailsFragmentArgs by navArgs()

    companion object {
        @JvmStatic
        fun setLoading(
            fragment: RouteDetailsFragment,
            loading: Boolean,
        ) {
            // Called on the companion rather than the instance, so the caller names the fragment;
            // while loading, closing and the gallery are disabled.
            fragment.binding!!.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            fragment.binding!!.closeFab.isEnabled = !loading
            fragment.binding!!.photosGalleryRV.isEnabled = !loading
        }
    }
}
