/*
 * Tests of the card's directions action and of the stored place-to-review entry.
 * reviewUpdateAction opens SharePlaceBottomSheetFragment, and its share option starts an
 * ACTION_VIEW geo intent at the place's coordinates. That path must leave nothing under
 * PlaceToReview in the PlaceReviewPreferences file and must dismiss the sheet. The second test
 * stores an entry through MapsUtils.savePlaceReview before the app starts. After signing in and
 * letting delayed work run, the app shows AddReviewFragment for that place and clears the entry.
 */
package com.melvozo.campernight.place

import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.maps.util.MapsUtils
import com.melvozo.campernight.common.PlaceReviewModel
import com.melvozo.campernight.place_details.review.AddReviewFragment
import com.melvozo.campernight.place.PlaceScreens.signIn
import backend.Backend
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.select
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.place_details.SharePlaceBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The card's directions button: a sheet that hands the place's coordinates to a navigation app
 * (only parking here keeps a place for the review prompt).
 */
@RunWith(RobolectricTestRunner::class)
class PlaceShareTest {
    private lateinit var lakeside: String

    @Before
    fun seed() {
        PlaceScreens.startBackend()
        lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15)
    }

    /**
     * Reads the entry MapsUtils keeps for the review prompt. A null result means no place is
     * waiting for review.
     */
    private fun storedReview(context: Context) =
        context.getSharedPreferences("PlaceReviewPreferences", Context.MODE_PRIVATE).getString("PlaceToReview", null)

    @Test
    fun directionsOpenANavigationAppAtThePlaceAndKeepNothingForAReview() {
        val activity = launch()
        val home = home(activity)
        select(home, lakeside)

        // In this code reviewUpdateAction opens the share bottom sheet.
        home.placeDetailsView.binding.reviewUpdateAction.performClick()
        idle()
        top<SharePlaceBottomSheetFragment>(activity).binding!!.shareOption.performClick()
        idle()

        val intent = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_VIEW }
        // The coordinates are formatted with six decimals, both in the geo path and in the q
        // query, for example 41.39 becomes 41.390000.
        assertEquals("geo:41.390000,2.150000?q=41.390000,2.150000", intent.data.toString())
        assertNull(storedReview(activity))
        // Choosing the option dismisses the sheet, so no fragment of that type is left on the nav
        // host.
        assertTrue(PlaceScreens.navHost(activity).childFragmentManager.fragments.none { it is SharePlaceBottomSheetFragment })
    }

    @Test
    fun aPlaceKeptForReviewIsOfferedOnTheNextStart() {
        // The entry is written before launch so the starting app finds it.
        MapsUtils.savePlaceReview(
            RuntimeEnvironment.getApplication(), PlaceReviewModel(lakeside, "Lakeside", "")
        )
        val activity = launch()
        signIn(activity)
        // The main looper's clock is moved 2 s forward, so work the start posts with a delay runs
        // before the form is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idle()

        val form = top<AddReviewFragment>(activity).binding!!
        assertEquals("Lakeside", form.placeTitle.text.toString())
        // Offering the review removes the stored entry, so it is not offered again.
        assertNull(storedReview(activity))
    }
}
