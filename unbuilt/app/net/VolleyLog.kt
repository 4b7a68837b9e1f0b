package app.net

import android.util.Log

import java.util.Locale

object VolleyLog {
    private const val TAG: String = "Volley"

    @JvmStatic
    fun logVerbose(format: String, vararg args: Any?) {
        // LOGGABLE is read once, when this object is first used, so a later change to the log
        // level is not seen.
        if (LOGGABLE) {
            // The message is built and written to the log
            Log.v(TAG, buildMessage(format, *args))
        }
    }

    @JvmStatic
    fun logError(format: String, vararg args: Any?) {
        // Errors are always written, whatever LOGGABLE says.
        Log.e(TAG, buildMessage(format, *args))
    }

    @JvmStatic
    fun buildMessage(format: String, vararg args: Any?): String {
        val msg = String.format(Locale.US, format, *args) // Log message text
        val trace = Throwable().fillInStackTrace().stackTrace // Stack trace for the current call

        // Find the first call <em>outside</em> of VolleyLog
        // Start at 2 because the first two are VolleyLog.buildMessage and VolleyLog.logVerbose/logError
        var caller = "<unknown>"
        for (i in 2..<trace.size) {
            // Skipping every VolleyLog frame also covers extra internal frames, such as the vararg
            // spread passing through buildMessage.
            if (trace[i].className == CLASS_NAME) continue

            val callingClass = trace[i].className

            // Class name is fully qualified, so we only want the segment after the last dot
            val callingClass1 = callingClass.substring(callingClass.lastIndexOf('.') + 1)
            // Class names may contain '$', we only want the part after the last dollar
            val callingClass2 = callingClass1.substring(callingClass1.lastIndexOf('$') + 1)
            // For example, "a.b.Outer$Inner" with method run gives "Inner.run".
            caller = "$callingClass2.${trace[i].methodName}"
            break
        }
        // The result looks like "[12] Inner.run: text", where 12 is the calling thread's id.
        return java.lang.String.format(
            Locale.US,
            "[%d] %s: %s",
            Thread.currentThread().id,
            caller,
            msg
        )
    }

    @JvmField
    val LOGGABLE: Boolean = Log.isLoggable(TAG, Log.VERBOSE)

    @JvmField
    val CLASS_NAME: String = VolleyLog::class.java.name
}
