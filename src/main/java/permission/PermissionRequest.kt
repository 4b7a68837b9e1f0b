package permission

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import addplace.PermissionCallback

/**
 * Asks for runtime permissions. Held ones go straight to the callback; once refused, a dialog
 * explains why and leads to the app's settings; otherwise the system request is made.
 */
class PermissionRequest {
    /**
     * Must be set before show(). It also supplies the fragment whose activity makes the request.
     */
    lateinit var callback: PermissionCallback
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positive: CharSequence? = null
    var permissions: Array<String> = emptyArray()

    fun show() {
        val activity = callback.fragment.requireActivity()
        when {
            // An empty permissions array counts as all granted and reaches the callback with true.
            permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED } ->
                callback(true)
            // This path only opens the app's settings, and the callback is not invoked here.
            permissions.any { activity.shouldShowRequestPermissionRationale(it) } ->
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive) { _, _ ->
                        activity.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", activity.packageName, null))
                        )
                    }
                    .show()
            else -> activity.requestPermissions(permissions, 0)
        }
    }
}
