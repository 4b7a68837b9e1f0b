/*
 * Robolectric tests of the level screen, reached from a place's card through the park-here screen.
 * setUp turns on activity display contexts, starts the backend, seeds one place and gives the
 * media player data for its sound. tearDown clears the property so later test classes do not
 * inherit it. openLevel walks from the card to the park-here screen and taps the level button,
 * checking the destination. One test feeds rotation-vector events through a registered sensor and
 * checks marker tints and vibration; the other registers no sensor and expects a dialog.
 */
package com.melvozo.campernight.paywall

import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.park_here.level.LevelFragment
import com.melvozo.campernight.place.PlaceScreens
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.navHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import kotlin.math.sin

/**
 * The level from park here, with Robolectric's sensor manager as the device's sensors.
 */
@RunWith(RobolectricTestRunner::class)
class LevelTest {
    /**
     * The seeded place's id, set again before each test.
     */
    private lateinit var placeId: String

    @Before
    fun setUp() {
        // Activities get a display context, as on a device (the level reads the display's rotation).
        System.setProperty("robolectric.createActivityContexts", "true")
        PlaceScreens.startBackend()
        placeId = Backend.seedPlace("Lakeside", 41.39, 2.15)
        // The device's media player knows the bell sound (300 ms).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    private fun openLevel(activity: MainActivity): LevelFragment {
        val home = PlaceScreens.home(activity)
        PlaceScreens.select(home, placeId)
        // Tapping reviewsHeader on the card opens the park-here screen, as ParkHereTest's parkHere
        // also relies on.
        home.placeDetailsView.binding.reviewsHeader.performClick()
        idle()
        PlaceScreens.top<androidx.fragment.app.Fragment>(activity).requireView()
            .findViewById<View>(R.id.park_here_level_button).performClick()
        idle()
        assertEquals(R.id.levelFragment, navHost(activity).navController.currentDestination?.id)
        return PlaceScreens.top(activity)
    }

    private fun color(view: View, marker: Int) =
        (view.findViewById<ImageView>(marker).colorFilter as PorterDuffColorFilter).color

    /** A rotation vector for the device rolled by this many degrees (about its y axis). */
    private fun roll(sensor: Sensor, degrees: Double) = SensorEventBuilder.newBuilder()
        .setSensor(sensor)
        .setValues(floatArrayOf(0f, sin(Math.toRadians(degrees) / 2).toFloat(), 0f))
        .build()

    @Test
    fun rollingColoursTheMarkersAndComingBackToLevelRings() {
        val activity = PlaceScreens.launch()
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        // The sensor must be added before the level opens, so that the fragment's sensor lookup
        // finds it.
        shadowOf(sensorManager).addSensor(sensor)
        val view = openLevel(activity).requireView()
        val green = ContextCompat.getColor(activity, R.color.pin_green_sensor)
        val red = ContextCompat.getColor(activity, R.color.pin_red_sensor_max)
        val plain = ContextCompat.getColor(activity, R.color.pin_default_sensor)
        val vibrator = activity.getSystemService(Vibrator::class.java)

        // At 6° the right marker turns green while the left stays plain, and no vibration has
        // started yet.
        shadowOf(sensorManager).sendSensorEventToListeners(roll(sensor, 6.0))
        assertEquals(green, color(view, R.id.markerRight))
        assertEquals(plain, color(view, R.id.markerLeft))
        assertFalse(shadowOf(vibrator).isVibrating)

        // At 12° the same marker turns red.
        shadowOf(sensorManager).sendSensorEventToListeners(roll(sensor, 12.0))
        assertEquals(red, color(view, R.id.markerRight))

        // Coming back to 1° clears the tint and starts a 500 ms vibration, so the signal comes on
        // returning near level after a tilt.
        shadowOf(sensorManager).sendSensorEventToListeners(roll(sensor, 1.0))
        assertEquals(plain, color(view, R.id.markerRight))
        assertTrue(shadowOf(vibrator).isVibrating)
        assertEquals(500L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun withoutAnOrientationSensorTheLevelSaysSo() {
        val activity = PlaceScreens.launch()
        // No sensor was added to the manager here, so opening the level shows the disclaimer
        // instead of reading angles.
        openLevel(activity)

        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(R.string.disclaimer_magnetic_field_sensor),
            shadowOf(dialog).message.toString()
        )
    }
}
