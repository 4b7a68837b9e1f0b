package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Links that leave the app.
 */
object ExternalLinks {
    /** Opens the Instagram profile of the username (the app when installed, else the browser). */
    fun openInstagram(context: Context, username: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/$username"))
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
