/*
 * Covers sending an error report from the card's cancelIcon through the ReportError form. The send
 * button stays disabled until a message is typed. After sending, the Backend flags the place while
 * the form keeps its progress indicator visible. The return to the home fragment comes after a
 * delay, so the test moves the clock with waitWhileTimePasses. A toast and the card's reported
 * banner then confirm the report.
 */
package com.melvozo.campernight.place

import android.view.View
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place.PlaceScreens.select
import com.melvozo.campernight.place.PlaceScreens.signIn
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.place.PlaceScreens.waitFor
import com.melvozo.campernight.place_details.ReportError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Reporting an error of a place from its card.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceReportTest {
    private lateinit var lakeside: String

    @Before
    fun seed() {
        PlaceScreens.startBackend()
        // The place is seeded without any reports, so the banner starts GONE.
        lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15)
    }

    @Test
    fun reportReachesTheServerAndTheCardShowsThePlaceReported() {
        val activity = launch()
        signIn(activity)
        val home = home(activity)
        select(home, lakeside)
        // The banner is hidden for a place that has not been reported.
        assertEquals(View.GONE, home.placeDetailsView.binding.reportedBanner.visibility)

        home.placeDetailsView.binding.cancelIcon.performClick()
        idle()
        val form = top<ReportError>(activity).binding!!
        // An empty message keeps send disabled. The check after typing shows that it follows the
        // text without idling.
        assertFalse(form.sendButton.isEnabled)
        form.messageInput.editText!!.setText("The gate is closed now")
        assertTrue(form.sendButton.isEnabled)
        form.sendButton.performClick()
        // The Backend stores isReported = true as soon as it receives the report.
        waitFor { Backend.places().single()["isReported"] == true }
        // The progress indicator is still visible after the server has answered, because the
        // confirmation has not run yet.
        assertEquals(View.VISIBLE, form.progressIndicator.visibility)

        // The confirmation follows 600 ms after the server's answer.
        PlaceScreens.waitWhileTimePasses { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        // error_action_performed is the toast shown once the delay has passed and the app is back
        // home.
        assertEquals(activity.getString(R.string.error_action_performed), ShadowToast.getTextOfLatestToast())
        // The selected place is refreshed with isReported, which is what makes the banner visible.
        waitFor { home.mapViewModel.selectedPlace.value?.place?.isReported == true }
        assertEquals(View.VISIBLE, home.placeDetailsView.binding.reportedBanner.visibility)
    }
}
