/*
 * Reacts to each report loadState value. Loading and None switch the loading display on and off,
 * and Error toasts its message. Some toasts its string resource, refetches the place, leaves the
 * screen and logs an event.
 */
package app.placedetails.ui

import android.widget.Toast
import analytics.Analytics
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.place_details.ReportError

class ReportStateObserver(private val fragment: ReportError) : Function1<Any?, Unit> {
  override fun invoke(model: Any?) {
    when {
      model is LoadableModel.Loading -> ReportError.setLoading(fragment, true)
      model is LoadableModel.Error -> Toast.makeText(
        fragment.activity, model.messageResourceId, Toast.LENGTH_LONG
      ).show()
      // model holds a string resource id, as ReportResultCallback sets it.
      model is LoadableModel.Some<*> -> {
        Toast.makeText(
          fragment.activity, model.model as Int, Toast.LENGTH_LONG
        ).show()
        fragment.placeDetailsViewModel.fetchPlace(fragment.args.placeId)
        fragment.findNavController().popBackStack()
        Analytics.logEvent("reported_error", emptyMap())
      }
      // null and other values match no branch and are ignored.
      model == LoadableModel.None -> {
        ReportError.setLoading(fragment, false)
      }
    }
  }
}
