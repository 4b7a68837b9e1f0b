package network

import android.util.Log
import com.melvozo.campernight.service.Result
import okhttp3.ResponseBody

/**
 * The one callback for installation reports: nothing waits for them, so a failure is only logged.
 */
class InstallationCallback : (Result<ResponseBody>) -> Unit {

    override fun invoke(result: Result<ResponseBody>) {
        if (result is Result.Failure) {
            Log.w("Installation", "Installation report failed: ${result.error}")
        }
    }

    companion object {
        /**
         * One shared instance serves every report, as the callback holds no state.
         */
        val instance = InstallationCallback()
    }
}
