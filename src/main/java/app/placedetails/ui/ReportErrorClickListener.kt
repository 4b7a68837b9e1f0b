/*
 * Handles the report screen's two buttons. Type 0 pops the back stack. Any other type hides the
 * keyboard, reads the message and starts the report request. It marks loadState as Loading, then
 * enqueues the call with a ReportResultCallback that later writes the outcome to the same
 * loadState.
 */
package app.placedetails.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.place_details.ReportError

// clickType 0 closes the screen, any other value sends the report
class ReportErrorClickListener(private val fragment: ReportError, private val clickType: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    when (clickType) {
      0 -> {
        fragment.findNavController().popBackStack()
      }
      else -> {
        // With no context the null result fails this non-null cast and throws.
        val inputMethodManager =
          fragment.context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
          ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        val message =
          fragment.binding!!.messageInput.editText?.text.toString()
        val viewModel = fragment.reportViewModel
        val placeId = fragment.args.placeId
        // Loading is set before enqueueing so the observer shows progress before any result can
        // arrive.
        viewModel.loadState.value = LoadableModel.Loading
        viewModel.placesService.placesEndpoints.reportError(placeId, message)
          .enqueue(ReportResultCallback(viewModel))
      }
    }
  }
}
