/*
 * Reads this app's own ApplicationInfo together with its manifest meta-data. config returns that
 * meta-data Bundle, or null when the manifest declares none.
 */
package extensions

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

object AppInfo {
    fun applicationInfo(context: Context): ApplicationInfo =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

    fun config(context: Context): Bundle? = applicationInfo(context).metaData
}
