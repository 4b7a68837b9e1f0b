/*
 * Robolectric tests of the place card that PlaceScreens.select fills, run against a freshly reset
 * Backend with one seeded place. The first test writes a review and a report through the card's
 * own controls, waiting after each one until both the Backend and mapViewModel.selectedPlace show
 * the change. It then closes the card and reopens it with real touches on the map, so the card is
 * filled again from the marker's cluster item. The second test checks that the email row hands the
 * seeded address to a mail app as a mailto URI.
 */
package com.melvozo.campernight.place

import android.content.Intent
import android.view.View
import backend.Backend
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place.PlaceScreens.select
import com.melvozo.campernight.place.PlaceScreens.signIn
import com.melvozo.campernight.place.PlaceScreens.tapMap
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.place.PlaceScreens.waitFor
import com.melvozo.campernight.place_details.ReportError
import com.melvozo.campernight.place_details.review.AddReviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The place card as the map's marker opens it: the place as saved, its contact rows.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceCardTest {
    private lateinit var lakeside: String

    @Before
    fun seed() {
        // Each test starts the Backend and resets it first, so Backend.places() holds only this
        // seeded place. The single() lookups below depend on that.
        PlaceScreens.startBackend()
        // The seeded place keeps the id the Backend returns. The email is set here because only
        // the email test reads it back from the card.
        lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15, email = "hello@lakeside.example.org")
    }

    @Test
    fun aPlaceReviewedAndReportedShowsAsSavedWhenItsMarkerIsTappedAgain() {
        val activity = launch()
        signIn(activity)
        val home = home(activity)
        select(home, lakeside)
        val stars = home.placeDetailsView.binding.ratingBar

        // The listener is called directly with fromUser = true, as a user's touch on the card's
        // stars would trigger it. A rating of 4 opens AddReviewFragment.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        idle()
        val review = top<AddReviewFragment>(activity).binding!!
        review.reviewInput.editText!!.setText("Quiet spot by the water")
        review.submitButton.performClick()
        // Submitting is asynchronous. The card only counts the review after the selected place has
        // been refetched with a non-empty review list.
        waitFor { home.mapViewModel.selectedPlace.value?.place?.reviews?.isNotEmpty() == true }

        // In this code the card's cancelIcon opens the ReportError form.
        home.placeDetailsView.binding.cancelIcon.performClick()
        idle()
        val report = top<ReportError>(activity).binding!!
        report.messageInput.editText!!.setText("The gate is closed now")
        report.sendButton.performClick()
        // The Backend flags the place first. The app navigates home only after a delay, so the
        // clock is advanced before the card's copy is checked.
        waitFor { Backend.places().single()["isReported"] == true }
        PlaceScreens.waitWhileTimePasses { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        waitFor { home.mapViewModel.selectedPlace.value?.place?.isReported == true }

        // The card closes on a tap beside the marker, then the marker opens it again.
        tapMap(home, LatLng(41.42, 2.17))
        // A tap away from any marker clears the selection.
        assertNull(home.mapViewModel.selectedPlace.value)
        // Tapping the seeded coordinates hits the marker and selects the place again from the
        // map's own data.
        tapMap(home, LatLng(41.39, 2.15))
        val card = home.placeDetailsView.binding

        // The reopened card must carry the review count and the reported banner. That only happens
        // if the marker's item was updated along with the selected place.
        assertEquals(lakeside, home.mapViewModel.selectedPlace.value?.place?.id)
        assertEquals("(1)", card.reviewsCountText.text.toString())
        assertEquals(View.VISIBLE, card.reportedBanner.visibility)
        // The cluster manager's item for this place is itself a Place, and its reviews must
        // contain the new review.
        val marker = home.clusterManager.algorithm.items.single { (it as Place).id == lakeside }
        assertEquals(1, marker.reviews.size)
    }

    @Test
    fun theEmailRowOpensAMailToThePlace() {
        val activity = launch()
        val home = home(activity)
        select(home, lakeside)
        val row = home.placeDetailsView.binding.emailText
        assertEquals("hello@lakeside.example.org", row.text.toString())

        row.performClick()

        // generateSequence drains every started activity until none is left. single then requires
        // exactly one ACTION_VIEW intent among them.
        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_VIEW }
        assertEquals("mailto:hello@lakeside.example.org", intent.data.toString())
    }
}
