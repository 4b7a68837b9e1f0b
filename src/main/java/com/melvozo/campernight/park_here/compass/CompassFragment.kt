/*
 * Shows a compass whose dial follows the device's rotation vector sensor, and below it the last
 * known coordinates when location permission allows. onCreateView binds the views and obtains the
 * sensor manager and the location client. onResume locks the activity to portrait and registers
 * this fragment for sensor events, and onPause undoes both. getRotation turns each event into an
 * azimuth in degrees, which is passed to CompassView. The binding is non-null only between
 * onCreateView and onDestroyView.
 */
package com.melvozo.campernight.park_here.compass

import com.melvozo.campernight.databinding.FragmentCompassBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.maps.util.MapsUtils

import azimuth.Azimuth
import sensors.Rotation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.melvozo.campernight.R

import analytics.Analytics

class CompassFragment : Fragment(), SensorEventListener {
    private var binding: FragmentCompassBinding? = null
    /**
     * Both lateinit fields are assigned in onCreateView and are used by onResume, onPause and
     * onViewCreated, which the fragment lifecycle calls after it.
     */
    private lateinit var sensorManager: SensorManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_compass, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.compass_coordinates
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.compass_coordinates)
        if (textView != null) {
            missingId = R.id.compass_back_button
            val imageButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.compass_back_button)
            if (imageButton != null) {
                missingId = R.id.compass_view
                val compassView = ViewBindings.findChildViewById<CompassView>(view, R.id.compass_view)
                if (compassView != null) {
                    missingId = R.id.compass_top_bar
                    // The top bar is only checked for presence and is not passed into the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.compass_top_bar) != null) {
                        binding = FragmentCompassBinding(view as ConstraintLayout, textView, imageButton, compassView)
                        // Both services are fetched here rather than lazily, so they exist before
                        // onViewCreated and onResume use them.
                        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
                        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
                        return binding!!.root as ConstraintLayout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPause() {
        super.onPause()
        // Releases the portrait lock set in onResume, so the activity may rotate again once the
        // compass is no longer resumed.
        getActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        // Stops sensor callbacks before the view can be destroyed, which keeps onSensorChanged
        // from reaching a null binding.
        sensorManager.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        getActivity()?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // The rotation vector is the only sensor used. A device without it gets the same dialog as
        // a failed registration.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (sensor == null) {
            // setCancelable(false) means neither Back nor a tap outside closes the dialog. It is
            // shown again on every resume where the check fails.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.sensors_titles)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show()
        } else if (!sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.sensors_titles)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Converts one rotation vector event into a heading in degrees, corrected for how the display
     * is turned.
     */
    private fun getRotation(sensorEvent: SensorEvent): Float {
        // Only the first three components are copied. When getRotationMatrixFromVector is given
        // three values, it derives the scalar part from them.
        val values = sensorEvent.values
        val x = values[0]
        val y = values[1]
        val z = values[2]
        // Activity.display is available from API 30 (R); older versions go through the window
        // manager's default display.
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().display
        } else {
            requireActivity().windowManager.defaultDisplay
        }
        // A null display falls through to the else branch below and is treated as ROTATION_0.
        val rotation = display?.rotation

        // Nine floats hold the 3x3 rotation matrix.
        val rMat = FloatArray(9)
        SensorManager.getRotationMatrixFromVector(rMat, floatArrayOf(x, y, z))
        val rotationMatrix = MapsUtils.remapMatrixForRotation(
                rMat,
                when (rotation) {
                    Surface.ROTATION_90 -> Rotation.ROTATION_90
                    Surface.ROTATION_180 -> Rotation.ROTATION_180
                    Surface.ROTATION_270 -> Rotation.ROTATION_270
                    else -> Rotation.ROTATION_0
                }
        )
        // getOrientation fills azimuth, pitch and roll in radians. Element 0, the azimuth, lies
        // between −π and π, so the result runs from −180 to 180; for example, π/2 becomes 90.
        return Math.toDegrees(SensorManager.getOrientation(rotationMatrix, FloatArray(3))[0].toDouble()).toFloat()
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Other sensor types are ignored, so only rotation vector events reach the compass.
        if (sensorEvent.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            binding!!.compassView.setAzimuth(Azimuth(getRotation(sensorEvent)))
        }
    }

    /**
     * Accuracy changes are not acted on.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back pops this screen off the navigation stack.
        binding!!.compassBackButton.setOnClickListener {
            findNavController().popBackStack()
        }
        // The coordinates stay hidden until a known location arrives.
        binding!!.compassCoordinates.visibility = View.GONE
        //Location
        context?.let {
            // Either fine or coarse permission is enough to ask for the last known location.
            // Without both, no request is made and the coordinates stay hidden.
            if ((ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            ) {
                // lastLocation can report null when no fix is cached, which leaves the text
                // hidden. The callback may also run after onDestroyView, so it reads binding again
                // and returns if the binding is gone.
                fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                    val currentBinding = binding ?: return@addOnSuccessListener
                    if (location != null) {
                        val locationText = currentBinding.compassCoordinates as TextView
                        // The coordinates are shown as raw doubles with no rounding, for example
                        // "12.5, -3.25".
                        locationText.text = "${location.latitude}, ${location.longitude}"
                        locationText.visibility = View.VISIBLE
                    }
                }
            } else {
                binding!!.compassCoordinates.visibility = View.GONE
            }
        }
        // Logged once per view creation, with no parameters.
        Analytics.logEvent("compass.view", emptyMap())
    }
}
