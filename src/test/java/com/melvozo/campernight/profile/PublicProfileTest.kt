/*
 * Seeds two places with the same owner id in Backend, puts the first one on the home map's card
 * and follows its created-by link to that owner's public profile. It checks the place count, the
 * name and profile data, the vehicle dialog, then follows the places link to a MyPlacesFragment
 * listing both places with no add button. The place is fetched through RestProvider and handed
 * straight to the map's view model instead of tapping a marker. The fetch and the profile's count
 * are awaited with waitFor, because their answers come from REST calls.
 */
package com.melvozo.campernight.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.userprofile.VehicleInfoDialogFragment
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.my_places.MyPlacesFragment
import com.melvozo.campernight.profile.ProfileScreens.click
import com.melvozo.campernight.profile.ProfileScreens.idle
import com.melvozo.campernight.profile.ProfileScreens.launch
import com.melvozo.campernight.profile.ProfileScreens.shown
import com.melvozo.campernight.profile.ProfileScreens.startBackend
import com.melvozo.campernight.profile.ProfileScreens.text
import com.melvozo.campernight.profile.ProfileScreens.titles
import com.melvozo.campernight.profile.ProfileScreens.waitFor
import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.user_profile.PublicUserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A place author's public profile, opened from the place card on the home map.
 */
@RunWith(RobolectricTestRunner::class)
class PublicProfileTest {

    /**
     * Starts and resets Backend so only the two places seeded in the test exist.
     */
    @Before
    fun setUp() = startBackend()

    @Test
    fun thePlaceAuthorsProfileShowsTheirContributionsAndVehicle() {
        val meadow = Backend.seedPlace("Meadow", 41.39, 2.15, ownerId = "ben")
        Backend.seedPlace("Cliff top", 41.41, 2.17, ownerId = "ben")
        val activity = launch()
        val home = shown(activity) as HomeFragment
        // The callback stores the fetch result in fetched; waitFor polls until it has run, and the
        // cast to Success fails the test on an error result.
        var fetched: Result<Place>? = null
        RestProvider.placesEndpoints.fetchPlace(meadow).enqueue { fetched = it }
        waitFor { fetched != null }
        home.mapViewModel.selectPlace((fetched as Result.Success<Place>).data, true)
        idle()

        // createdByLayout on the place details opens the owner's public profile.
        home.placeDetailsView.binding.createdByLayout.performClick()
        idle()
        val profile = shown(activity) as PublicUserProfileFragment
        // The count is 2 because both seeded places share one ownerId; waiting on it also makes
        // sure the profile data has loaded before the other checks.
        waitFor { text(profile, R.id.profile_places_count) == "2" }
        assertEquals("Campernight", text(profile, R.id.profile_user_name))
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.profile_data).visibility)

        click(profile, R.id.profile_vehicle_button)
        // The vehicle button must add a VehicleInfoDialogFragment to the profile's fragment
        // manager and its dialog must be showing.
        assertTrue(profile.parentFragmentManager.fragments.any { it is VehicleInfoDialogFragment })
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        click(profile, R.id.profile_places_added)
        val places = shown(activity) as MyPlacesFragment
        val rows = places.requireView().findViewById<RecyclerView>(R.id.my_places)
        // Compared as sets so row order does not matter; the add button is hidden when the list is
        // reached from a public profile.
        assertEquals(setOf("Meadow", "Cliff top"), titles(rows).toSet())
        assertEquals(View.GONE, places.requireView().findViewById<View>(R.id.add_place_button).visibility)
    }
}
