/*
 * Publishes the report request's result to the view model's loadState.
 */
package app.placedetails.ui

import android.os.Handler
import android.os.Looper
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class ReportResultCallback(private val viewModel: ReportViewModel) : Function1<Result<*>, Unit> {
  override fun invoke(result: Result<*>) {
    if (result is Result.Success<*>) {
      // On success the message state is posted on the main thread after 600 ms.
      Handler(Looper.getMainLooper()).postDelayed(
        {
          viewModel.loadState.value = LoadableModel.Some(R.string.error_action_performed)
        }, 600L
      )
    } else {
      // Error carries the message, then None ends loading and is the state left behind.
      viewModel.loadState.apply {
        value = LoadableModel.Error(R.string.joined_action_error)
        value = LoadableModel.None
      }
    }
  }
}
