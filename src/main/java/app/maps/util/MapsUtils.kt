/*
 * Two independent static helpers with no shared state: one remaps a rotation matrix according to a
 * Rotation value, the other stores a PlaceReviewModel as JSON in private shared preferences.
 */
package app.maps.util

import android.content.Context
import android.hardware.SensorManager
import com.google.gson.Gson
import com.melvozo.campernight.common.PlaceReviewModel
import sensors.Rotation

abstract class MapsUtils {

    companion object {
        @JvmStatic
        fun remapMatrixForRotation(values: FloatArray?, rotation: Rotation): FloatArray? {
            // The Rotation ordinal (0 to 3) picks the axis pair. For example, ordinal 1 sends the
            // X axis to device Y and the Y axis to device minus X.
            val toDevice = when (rotation.ordinal) {
                0 -> SensorManager.AXIS_X to SensorManager.AXIS_Y
                1 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
                2 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
                3 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
                else -> throw NoWhenBranchMatchedException()
            }

            // The nine elements form a 3x3 matrix, so values should also hold a 3x3 matrix.
            val dest = FloatArray(9)
            val worldAxisX = toDevice.first
            val worldAxisY = toDevice.second
            SensorManager.remapCoordinateSystem(
                values,
                worldAxisX,
                worldAxisY,
                dest,
            )
            return dest
        }

        @JvmStatic
        fun savePlaceReview(context: Context?, placeToReview: PlaceReviewModel?) {
            // A null context gives null preferences, so nothing is written.
            val sharedPrefs = context?.getSharedPreferences("PlaceReviewPreferences", Context.MODE_PRIVATE)
            val json = Gson().toJson(placeToReview)
            // A fixed key means each save replaces the previous review. apply() writes
            // asynchronously.
            sharedPrefs?.edit()?.putString("PlaceToReview", json)?.apply()
        }
    }
}
