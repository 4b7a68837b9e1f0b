/*
 * Drives a tilt display from the rotation vector sensor: each event is turned into pitch and roll
 * in degrees, remapped for the current display rotation, and used to colour four edge markers and
 * to sound a bell with a vibration when the device returns to level. Setup and teardown are split
 * across the lifecycle: the view step creates the player and vibrator, onResume locks portrait and
 * registers the listener, onPause undoes both, and onDestroyView releases the player. The `armed`
 * flag carries state between events so the alert fires once per return to level.
 */
package com.melvozo.campernight.park_here.level

import analytics.Analytics
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Display
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentLevelBinding
import sensors.Rotation
import app.maps.util.MapsUtils.Companion.remapMatrixForRotation
import kotlin.math.abs

class LevelFragment : Fragment(), SensorEventListener {
    private var binding: FragmentLevelBinding? = null

    private lateinit var sensorManager: SensorManager
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var vibrator: Vibrator
    /**
     * Set once either axis reaches the tolerance and cleared when the alert plays. It starts
     * false, so opening the screen while already level plays nothing.
     */
    private var armed = false
    /**
     * Degrees past which a marker turns red.
     */
    private val maxAngle = 10f
    /**
     * Degrees; both axes within plus or minus this count as level.
     */
    private val levelTolerance = 4f

    /**
     * A 500 ms one-shot at amplitude 255, the highest amplitude VibrationEffect accepts.
     */
    private val vibrationEffect =
        VibrationEffect.createOneShot(500, 255)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLevelBinding.inflate(inflater, container, false)

        sensorManager =
            requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // A new player is made for each view and released in onDestroyView.
        mediaPlayer = MediaPlayer.create(context, R.raw.airport_bell)
        // VibratorManager exists from API 31; older releases get the Vibrator straight from the
        // system service.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onPause has already unregistered the listener by now, so no event can start the released
        // player.
        mediaPlayer.release()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Lifts the portrait lock so other screens can rotate again.
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        sensorManager.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        val sensor = sensorManager.getDefaultSensor(
            Sensor.TYPE_ROTATION_VECTOR
        )

        if (sensor == null) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.disclaimer_magnetic_field_sensor)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show()
        } else {
            // registerListener returns false when the sensor can't be registered, which shows the
            // same alert. FASTEST rate means the work below runs as often as the hardware reports.
            if (!sensorManager.registerListener(
                    this,
                    sensor,
                    SensorManager.SENSOR_DELAY_FASTEST
                )
            ) {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.disclaimer_magnetic_field_sensor)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false)
                    .show()
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            // Only x, y and z are passed on; getRotationMatrixFromVector derives the scalar part
            // itself.
            val v = event.values
            val vX = v[0]
            val vY = v[1]
            val vZ = v[2]

            // Activity.display exists from API 30; older releases use the window manager's default
            // display.
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                requireActivity().display
            else
                requireActivity().windowManager.defaultDisplay
            // A null display falls through to ROTATION_0.
            val rotation = when (display?.rotation) {
                Surface.ROTATION_90 -> Rotation.ROTATION_90
                Surface.ROTATION_180 -> Rotation.ROTATION_180
                Surface.ROTATION_270 -> Rotation.ROTATION_270
                else -> Rotation.ROTATION_0
            }

            // getOrientation fills azimuth, pitch and roll in radians, and index 1 is pitch. It is
            // negated, so a raw -0.1 rad becomes about 5.7 degrees. Roll below rebuilds the same
            // matrix from the same values.
            val pitch = Math.toDegrees(
                SensorManager.getOrientation(
                    remapMatrixForRotation(FloatArray(9).apply {
                        SensorManager.getRotationMatrixFromVector(this, floatArrayOf(vX, vY, vZ))
                    }, rotation),
                    FloatArray(3)
                )[1].toDouble()
            ).toFloat() * -1

            val roll = Math.toDegrees(
                SensorManager.getOrientation(
                    remapMatrixForRotation(FloatArray(9).apply {
                        SensorManager.getRotationMatrixFromVector(this, floatArrayOf(vX, vY, vZ))
                    }, rotation),
                    FloatArray(3)
                )[2].toDouble()
            ).toFloat()


            // Skipped when detached. binding!! holds because events only arrive between onResume
            // and onPause.
            context?.let {
                binding!!.markerLeft.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        when {
                            // The red checks come first, so red wins over green. Example: pitch
                            // -6, roll 0 greens the left and right markers and leaves top and
                            // bottom default. Roll -6, pitch 0 greens the left and bottom markers.
                            pitch < -maxAngle || roll < -maxAngle -> R.color.pin_red_sensor_max

                            pitch < -levelTolerance && roll < levelTolerance || roll < -levelTolerance && pitch < levelTolerance ->
                                R.color.pin_green_sensor

                            else -> R.color.pin_default_sensor
                        }
                    )
                )

                binding!!.markerRight.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        when {
                            pitch < -maxAngle || roll > maxAngle -> R.color.pin_red_sensor_max

                            pitch < -levelTolerance && roll > -levelTolerance || roll > levelTolerance && pitch < levelTolerance ->
                                R.color.pin_green_sensor

                            else -> R.color.pin_default_sensor
                        }
                    )
                )

                binding!!.markerBottom.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        when {
                            pitch > maxAngle || roll < -maxAngle -> R.color.pin_red_sensor_max

                            pitch > levelTolerance && roll < levelTolerance || roll < -levelTolerance && pitch > -levelTolerance ->
                                R.color.pin_green_sensor

                            else -> R.color.pin_default_sensor
                        }
                    )
                )

                binding!!.markerTop.setColorFilter(
                    ContextCompat.getColor(
                        it,
                        when {
                            pitch > maxAngle || roll > maxAngle -> R.color.pin_red_sensor_max

                            pitch > -levelTolerance && roll > levelTolerance || pitch > levelTolerance && roll > -levelTolerance ->
                                R.color.pin_green_sensor

                            else -> R.color.pin_default_sensor
                        }
                    )
                )
            }

            when {
                // Example: tilting to 6 degrees of roll arms the alert, coming back to 2 degrees
                // plays it once and disarms, and staying at 2 degrees does nothing more.
                armed && abs(pitch) < levelTolerance && abs(roll) < levelTolerance -> {
                    mediaPlayer.start()
                    vibrator.vibrate(vibrationEffect)
                    armed = false
                }
                (abs(pitch) >= levelTolerance || abs(roll) >= levelTolerance) -> {
                    armed = true
                }
                else -> {
                    // on level -> do nothing
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.button.setOnClickListener {
            findNavController().navigateUp()
        }

        // The centre markers are coloured once here; onSensorChanged never recolours them.
        binding!!.markerCenterLeft.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.pin_default_sensor)
        )
        binding!!.markerCenterRight.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.pin_default_sensor)
        )

        // Logs a view event each time the view is created.
        Analytics.logEvent("level.view", emptyMap())
    }
}
