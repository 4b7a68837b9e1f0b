package analytics

import android.util.Log

/**
 * The app's event log: each screen and action logs a named event with optional parameters.
 */
object Analytics {
    fun logEvent(name: String, params: Map<String, Any?>?) {
        // This only writes a debug log line. Null params print as {}.
        Log.d("Analytics", "$name ${params.orEmpty()}")
    }
}
