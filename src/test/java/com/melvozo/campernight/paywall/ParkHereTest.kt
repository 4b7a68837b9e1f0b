package com.melvozo.campernight.paywall

import android.view.View
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.park_here.FeedbackSentFragment
import com.melvozo.campernight.park_here.ZalveBexFragment
import com.melvozo.campernight.place.PlaceScreens
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place_details.review.AddReviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Park here from a place's card, with the place held by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ParkHereTest {
    private lateinit var placeId: String

    @Before
    fun setUp() {
        PlaceScreens.startBackend()
        placeId = Backend.seedPlace("Lakeside", 41.39, 2.15)
    }

    private fun shown(activity: MainActivity) = navHost(activity).navController.currentDestination?.id

    /** Selects the place (with a photo) on the map and taps the card's park-here button. */
    private fun parkHere(activity: MainActivity): ZalveBexFragment {
        val home = PlaceScreens.home(activity)
        val place = PlaceScreens.select(home, placeId)
        home.mapViewModel.selectPlace(place.copy(images = listOf("https://images.example/lakeside.jpg")), true)
        idle()
        home.placeDetailsView.binding.reviewsHeader.performClick()
        idle()
        return PlaceScreens.top(activity)
    }

    @Test
    fun parkingAtTheSelectedPlaceShowsItAndKeepsItForTheReviewPrompt() {
        val activity = PlaceScreens.launch()

        val screen = parkHere(activity)

        assertEquals(R.id.parkHereFragment, shown(activity))
        val view = screen.requireView()
        assertEquals(screen.getString(R.string.parking_here_info), view.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        assertTrue(view.findViewById<android.widget.TextView>(R.id.park_here_description).text.contains("Lakeside"))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.park_here_review_layout).visibility)
        val kept = activity.getSharedPreferences("PlaceReviewPreferences", 0).getString("PlaceToReview", null)!!
        assertTrue(kept.contains(placeId))

        view.findViewById<View>(R.id.park_here_done_button).performClick()
        idle()
        assertEquals(R.id.homeFragment, shown(activity))
    }

    @Test
    fun writingAReviewFromParkHereNeedsASignedInUser() {
        val activity = PlaceScreens.launch()
        parkHere(activity).requireView().findViewById<View>(R.id.park_here_review_button).performClick()
        idle()

        assertEquals(R.id.navigation_profile, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.homeFragment
        idle()
        PlaceScreens.signIn(activity)
        parkHere(activity).requireView().findViewById<View>(R.id.park_here_review_button).performClick()
        idle()

        assertEquals(R.id.addReviewFragment, shown(activity))
        assertEquals(placeId, PlaceScreens.top<AddReviewFragment>(activity).requireArguments().getString("placeId"))
    }

    @Test
    fun thisWasUsefulSaysTheFeedbackWasReceivedAndBackReturns() {
        val activity = PlaceScreens.launch()
        parkHere(activity).requireView().findViewById<View>(R.id.park_here_useful_button).performClick()
        idle()

        assertEquals(R.id.feedbackSentFragment, shown(activity))
        val view = PlaceScreens.top<FeedbackSentFragment>(activity).requireView() as android.view.ViewGroup
        assertEquals(activity.getString(R.string.feedback_sent), (view.getChildAt(0) as android.widget.TextView).text.toString())

        view.findViewById<View>(R.id.feedback_sent_back_button).performClick()
        idle()
        assertEquals(R.id.parkHereFragment, shown(activity))
    }
}
