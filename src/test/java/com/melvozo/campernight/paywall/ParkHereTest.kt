/*
 * Robolectric tests of the park-here screen and the screens it leads to: the review form, the
 * feedback confirmation and the compass. setUp turns on activity display contexts, starts the
 * backend and seeds one place. tearDown clears the property again. parkHere selects that place on
 * the map, optionally swapping its images, and taps the card's header to open park here. The
 * compass test registers a rotation-vector sensor and a simulated GPS fix before opening the
 * compass. It then checks heading text, direction and dial rotation against the rotation vectors
 * built by heading.
 */
package com.melvozo.campernight.paywall

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.park_here.FeedbackSentFragment
import com.melvozo.campernight.park_here.compass.CompassFragment
import com.melvozo.campernight.park_here.ParkHereFragment
import com.melvozo.campernight.place.PlaceScreens
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place_details.review.AddReviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.sin

/**
 * Park here from a place's card, with the place held by the backend stand-in (and Robolectric's
 * sensor and location managers as the device's).
 */
@RunWith(RobolectricTestRunner::class)
class ParkHereTest {
    /**
     * The seeded place's id, set again before each test.
     */
    private lateinit var placeId: String

    @Before
    fun setUp() {
        // Activities get a display context, as on a device (the compass reads the display's rotation).
        System.setProperty("robolectric.createActivityContexts", "true")
        PlaceScreens.startBackend()
        placeId = Backend.seedPlace("Lakeside", 41.39, 2.15)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * The current navigation destination id, compared against R.id values in the assertions.
     */
    private fun shown(activity: MainActivity) = navHost(activity).navController.currentDestination?.id

    /** Selects the place (with a photo unless told) on the map and taps the card's park-here button. */
    private fun parkHere(activity: MainActivity, images: List<String> = listOf("https://images.example/lakeside.jpg")): ParkHereFragment {
        val home = PlaceScreens.home(activity)
        val place = PlaceScreens.select(home, placeId)
        // The place is selected again as a copy with the given images, so the card and park-here
        // screen see that list, including an empty one.
        home.mapViewModel.selectPlace(place.copy(images = images), true)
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
        // Parking stores the place to review under "PlaceToReview" in "PlaceReviewPreferences".
        // Only the id's presence is checked, not the stored format.
        val kept = activity.getSharedPreferences("PlaceReviewPreferences", 0).getString("PlaceToReview", null)!!
        assertTrue(kept.contains(placeId))

        // Done leaves park here and returns to the home map.
        view.findViewById<View>(R.id.park_here_done_button).performClick()
        idle()
        assertEquals(R.id.homeFragment, shown(activity))
    }

    @Test
    fun writingAReviewFromParkHereNeedsASignedInUser() {
        val activity = PlaceScreens.launch()
        // With no user signed in, the review button switches the bottom navigation to the profile
        // tab instead of opening the form.
        parkHere(activity).requireView().findViewById<View>(R.id.park_here_review_button).performClick()
        idle()

        assertEquals(R.id.navigation_profile, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)

        // Switching back to the home tab first lets parkHere find the home fragment again after
        // signing in.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.homeFragment
        idle()
        PlaceScreens.signIn(activity)
        // A place with no photos opens the review form too.
        parkHere(activity, images = emptyList()).requireView().findViewById<View>(R.id.park_here_review_button).performClick()
        idle()

        // Signed in, the same button opens the review form with the place's id in its arguments.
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
        // The feedback screen's message is the root view's first child.
        assertEquals(activity.getString(R.string.feedback_sent), (view.getChildAt(0) as android.widget.TextView).text.toString())

        view.findViewById<View>(R.id.feedback_sent_back_button).performClick()
        idle()
        // Back from the confirmation returns to park here, not to the map.
        assertEquals(R.id.parkHereFragment, shown(activity))
    }

    /** A rotation vector for the device lying flat with its top this many degrees east of north (-180..180). */
    private fun heading(sensor: Sensor, degrees: Double) = SensorEventBuilder.newBuilder()
        .setSensor(sensor)
        .setValues(floatArrayOf(0f, 0f, sin(Math.toRadians(-degrees) / 2).toFloat()))
        .build()

    @Test
    fun theCompassFollowsTheHeadingAndShowsTheLastLocation() {
        val activity = PlaceScreens.launch()
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // Like the level, the compass finds its sensor only if it is added before the screen
        // opens.
        shadowOf(sensorManager).addSensor(sensor)
        // Permission is granted and a GPS fix simulated before the compass opens, so it has a last
        // location to show.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.39; longitude = 2.15; time = 1L }
        )
        parkHere(activity).requireView().findViewById<View>(R.id.park_here_compass_button).performClick()
        idle()
        assertEquals(R.id.compassFragment, shown(activity))
        val view = PlaceScreens.top<CompassFragment>(activity).requireView()

        val coordinates = view.findViewById<TextView>(R.id.compass_coordinates)
        assertEquals(View.VISIBLE, coordinates.visibility)
        // The coordinates show as latitude, then longitude, separated by a comma and space.
        assertEquals("41.39, 2.15", coordinates.text.toString())

        shadowOf(sensorManager).sendSensorEventToListeners(heading(sensor, 90.0))
        assertEquals("90 \u00ba", view.findViewById<TextView>(R.id.compass_degrees).text.toString())
        assertEquals("E", view.findViewById<TextView>(R.id.compass_direction).text.toString())
        // The dial (the compass view's first child) turns against the heading.
        assertEquals(-90f, view.findViewById<ViewGroup>(R.id.compass_view).getChildAt(0).rotation, 0.5f)

        // West of north comes as a negative angle and shows as degrees from north, all the way round.
        shadowOf(sensorManager).sendSensorEventToListeners(heading(sensor, -135.0))
        // A heading of -135° is shown as 360 - 135 = 225 degrees, which falls in the south-west
        // sector.
        assertEquals("225 \u00ba", view.findViewById<TextView>(R.id.compass_degrees).text.toString())
        assertEquals("SW", view.findViewById<TextView>(R.id.compass_direction).text.toString())

        // Back from the compass returns to park here.
        view.findViewById<View>(R.id.compass_back_button).performClick()
        idle()
        assertEquals(R.id.parkHereFragment, shown(activity))
    }
}
