package installer

import android.os.Build

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.melvozo.campernight.model.Installation
import com.melvozo.campernight.service.InstallationsEndpoints
import com.melvozo.campernight.service.RestProvider

import appinfo.DeviceName
import network.InstallationCallback

import java.util.Locale

/**
 * Reports the installation once the push token task completes. The library branches merged into
 * this class (Crashlytics, Firebase components, RevenueCat) are kept under unbuilt/installer/.
 */
class MultiTypeCallback(
    val multiTypeIndex: Int,
) : OnCompleteListener<String> {

    /**
     * A failed token task still reports the installation, sending an empty token so that version
     * and locale are recorded anyway.
     */
    override fun onComplete(task: Task<String>) {
        val token: String
        if (task.isSuccessful) {
            token = task.result
        } else {
            token = ""
        }
        val device = DeviceName.value
        val osVersion = "Android " + Build.VERSION.RELEASE
        val locale: String = Locale.getDefault().toString()
        // The fourth field is always "4.1.0", whatever the app version; the locale uses
        // Locale.toString, for example "en_US".
        val installation = Installation(token, device, osVersion, "4.1.0", locale)
        val installationsEndpoints: InstallationsEndpoints = RestProvider.installationsEndpoints
        // Sent asynchronously; the outcome goes only to the shared InstallationCallback and is not
        // returned to the caller.
        installationsEndpoints.sendInstallationInfo(installation).enqueue(InstallationCallback.instance)
    }
}
