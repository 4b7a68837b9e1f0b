package app.placedetails.ui

import android.widget.Toast
import app.analytics.Analytics
import app.params.AddPlaceAnalyticsParams
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.place_details.ReportError

/**
 * Maps the report load state to the screen: spinner, toasts, or closing once the report succeeds.
 */
class ReportStateObserver(private val error: ReportError) : Function1<LoadableModel, Unit> {
  override fun invoke(model: LoadableModel) {
    when {
      model is LoadableModel.Loading -> ReportError.setLoading(error, true)
      model is LoadableModel.Error -> Toast.makeText(
        error.activity, model.messageResourceId, Toast.LENGTH_LONG
      ).show()
      // The success payload is a string resource id shown as a toast, after which the place is
      // reloaded and the screen closed.
      model is LoadableModel.Some<*> -> {
        Toast.makeText(
          error.activity, model.model as Int, Toast.LENGTH_LONG
        ).show()
        error.errorViewModel.reloadPlace(error.viewModel.placeId)
        com.bumptech.glide.c_2.i(error).m()
        Analytics.logEvent("reported_error", AddPlaceAnalyticsParams)
      }
      // None ends loading, which also follows an error.
      model == LoadableModel.None -> {
        ReportError.setLoading(error, false)
      }
    }
  }
}
