package appinfo

import android.os.Build

/**
 * The device an installation report names (its "device" field): maker and model.
 */
object DeviceName {
    /**
     * Recomputed on every read. For example, MANUFACTURER "X" and MODEL "Y" give "X Y".
     */
    val value: String get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}
