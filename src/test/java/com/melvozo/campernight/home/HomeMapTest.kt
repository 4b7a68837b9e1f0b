/*
 * Robolectric tests of the home map, launched from MainActivity with no intent. Before each test
 * the backend is started, cleared and seeded with three places: two close together and one far
 * from them. The tests move the camera through the view model's cameraUpdate and tap through
 * PlaceScreens.tapMap. They read markers from the cluster manager's algorithm and inspect the
 * bottom sheet, filter screen and booking flow through the NavHostFragment's children. Loading is
 * asynchronous, so each step pumps the main looper through idle or showArea before asserting.
 */
package com.melvozo.campernight.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvozo.campernight.R
import com.melvozo.campernight.filters.MapFilterFragment
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.place.PlaceScreens.tapMap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.melvozo.campernight.filters.FilterItemViewHolder
import java.time.Duration

/**
 * The home map from the app's start, with places held by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMapTest {
    /**
     * Ids returned by seedPlace, assigned again before every test so the assertions compare
     * against that run's seed.
     */
    private lateinit var lakeside: String
    private lateinit var harbour: String

    @Before
    fun seedPlaces() {
        Backend.start()
        // reset after start drops places left by an earlier test, so each test sees exactly the
        // three seeded below.
        Backend.reset()
        // Lakeside is the only place with a booking URL. It has two features, which the card's
        // feature count of 2 checks later.
        lakeside = Backend.seedPlace(
            "Lakeside", 41.39, 2.15, "EXPERIENCE", listOf("WATER", "WIFI"), bookingUrl = "https://booking.example.org/lakeside"
        )
        harbour = Backend.seedPlace("Harbour parking", 41.39, 2.19, "PARKING", listOf("TOILETS"))
        // Its id is not kept: it lies outside every area the tests show, so it must never appear
        // among the markers.
        Backend.seedPlace("Far away", 48.85, 2.35)
    }

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * idle runs only the tasks already due on the paused main looper; delayed tasks need idleFor
     * to advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * single() fails when the nav host holds no HomeFragment or more than one, so the call also
     * asserts the home screen is the one hosted.
     */
    private fun home(activity: MainActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** Moves the camera as a pan would, lets the region debounce pass and waits for the backend's places. */
    private fun showArea(home: HomeFragment, center: LatLng, zoom: Float) {
        home.mapViewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(center, zoom)
        idle()
        // Advancing looper time by 600 ms lets the delayed region request be posted and run, which
        // plain idle() would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The backend answers on another thread, so real time must pass. The loop sleeps in 10 ms
        // steps and pumps the looper until isFetching clears. It gives up after 10 s, so a stuck
        // fetch fails the assertions instead of hanging the run.
        val deadline = System.currentTimeMillis() + 10_000
        while (home.mapViewModel.isFetching && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        // One more idle delivers whatever the last response posted after isFetching cleared.
        idle()
    }

    private fun markerPlaces(home: HomeFragment): Set<String> =
        home.clusterManager.algorithm.items.map { (it as Place).id }.toSet()

    private fun linksOpened(activity: MainActivity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()

    @Test
    fun theAreaInViewLoadsItsPlacesAsMarkers() {
        val home = home(launch())

        showArea(home, LatLng(41.39, 2.17), 12f)

        // The view around 41.39, 2.17 at zoom 12 holds both nearby places but not the far one, so
        // the toast stays hidden.
        assertEquals(setOf(lakeside, harbour), markerPlaces(home))
        assertEquals(View.GONE, home.binding.noPlacesToast.visibility)

        // An area with no seeded place makes the empty result show the toast with its message.
        showArea(home, LatLng(-33.9, 151.2), 12f)
        assertEquals(View.VISIBLE, home.binding.noPlacesToast.visibility)
        assertEquals(home.getString(R.string.no_places_found_in_this_area), home.binding.noPlacesToast.text.toString())
    }

    @Test
    fun tappingAMarkerOpensItsCardAndTappingTheMapClosesIt() {
        val home = home(launch())
        showArea(home, LatLng(41.39, 2.17), 12f)

        // Tapping at Lakeside's own coordinates selects it and opens the card half expanded.
        tapMap(home, LatLng(41.39, 2.15))

        val card = home.placeDetailsView.binding
        assertEquals(lakeside, home.mapViewModel.selectedPlace.value?.place?.id)
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, home.bottomSheetBehavior.state)
        assertEquals("Lakeside", card.titleText.text.toString())
        // The expected rating is read from the backend's stored reviewSummary, so the check
        // follows the seeded data.
        val held = Backend.places().single { it["id"] == lakeside }["reviewSummary"] as Map<*, *>
        assertEquals(held["rating"].toString(), card.ratingText.text.toString())
        assertEquals(2, home.placeDetailsView.featureAdapter.itemCount)

        // A tap where no place lies clears the selection and hides the sheet.
        tapMap(home, LatLng(41.42, 2.17))

        assertEquals(null, home.mapViewModel.selectedPlace.value)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, home.bottomSheetBehavior.state)
    }

    @Test
    fun theBookingButtonExplainsBookingOnceThenOpensThePlacesBookingPage() {
        val activity = launch()
        showArea(home(activity), LatLng(41.39, 2.17), 12f)
        tapMap(home(activity), LatLng(41.39, 2.15))

        // The first tap on shareAction opens the booking explanation, not the booking page.
        home(activity).placeDetailsView.binding.shareAction.performClick()
        idle()
        val about = navHost(activity).childFragmentManager.fragments.filterIsInstance<BookingEducationFragment>().single()
        // No VIEW intent yet. Since linksOpened consumes intents, the check after the second tap
        // sees only links started from here on.
        assertEquals(emptyList<Intent>(), linksOpened(activity))
        about.binding!!.gotItBtn.performClick()
        idle()
        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)

        // After the explanation was dismissed, the same button opens the booking URL directly, and
        // the destination stays home.
        home(activity).placeDetailsView.binding.shareAction.performClick()
        idle()
        assertEquals(listOf("https://booking.example.org/lakeside"), linksOpened(activity).map { it.data.toString() })
        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
    }

    @Test
    fun aSavedTypeFilterNarrowsTheMarkersAndTheBadgeCountsIt() {
        val activity = launch()
        val home = home(activity)
        showArea(home, LatLng(41.39, 2.17), 12f)

        home.binding.fab2.performClick()
        idle()
        val filters = navHost(activity).childFragmentManager.fragments.filterIsInstance<MapFilterFragment>().single()
        val list = filters.binding!!.recyclerView
        // findViewHolderForAdapterPosition finds only rows that are laid out, and single() fails
        // if the label is off-screen or appears twice.
        fun row(text: String) = (0 until list.adapter!!.itemCount)
            .mapNotNull { list.findViewHolderForAdapterPosition(it) as? FilterItemViewHolder }
            .single { it.labelView.text.toString() == text }

        // Rating rows are Plus-only: a free user's show the lock badge (a tap opens the paywall: PaywallTest).
        val rating = row(home.getString(R.string.pw_descr_4_0))
        assertEquals(View.VISIBLE, rating.badgeView.visibility)

        // Choosing the experience type and applying returns to home. Only Lakeside is EXPERIENCE;
        // Harbour parking is PARKING.
        row(home.getString(R.string.place_type_experience)).itemView.performClick()
        filters.binding!!.applyButton.performClick()
        idle()

        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
        assertEquals(setOf(lakeside), home.mapViewModel.visiblePlaces.value!!.map { it.id }.toSet())
        // The home fragment is looked up again after returning from the filters, since the earlier
        // reference may not be the one now shown.
        val home2 = home(activity)
        idle()
        assertEquals(setOf(lakeside), markerPlaces(home2))
        // The badge shows "1" because exactly one filter, the place type, was applied.
        assertEquals("1", (home2.binding.filtersCount as TextView).text.toString())
        assertEquals(View.VISIBLE, home2.binding.filtersCount.visibility)

        // Back on the map, the place left by the filter is still there to tap.
        tapMap(home2, LatLng(41.39, 2.15))
        assertEquals(lakeside, home2.mapViewModel.selectedPlace.value?.place?.id)
    }

    @Test
    fun backFromTheFiltersTheMapKeepsItsZoom() {
        val activity = launch()
        showArea(home(activity), LatLng(41.39, 2.17), 12f)

        home(activity).binding.fab2.performClick()
        idle()
        // Back from the filters without applying anything.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
        // The zoom of 12 set by showArea must survive the round trip, within 0.01.
        assertEquals(12f, home(activity).map.cameraPosition.zoom, 0.01f)
    }

    @Test
    fun theLayersButtonSwitchesTheMapType() {
        val home = home(launch())

        // Each tap of searchButton toggles the map type: the first to hybrid, the second back to
        // normal.
        home.binding.searchButton.performClick()
        idle()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, home.map.mapType)

        home.binding.searchButton.performClick()
        idle()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, home.map.mapType)
    }
}
