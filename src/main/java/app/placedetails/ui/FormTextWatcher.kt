/*
 * Keeps a form's submit button in step with its text by picking a screen with watchType after each
 * edit. Type 0 enables the report's send button on any non-empty text, and types 1 and 2 hand the
 * check to the review and add-route screens. Any other value enables the edit-route save button
 * only when the title is non-empty and the view model is not Loading.
 */
package app.placedetails.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import com.melvozo.campernight.place_details.ReportError
import com.melvozo.campernight.place_details.review.AddReviewFragment
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.AddRouteFragment
import com.melvozo.campernight.routes.EditRouteFragment

// watchType selects the screen whose form state is refreshed on text changes
class FormTextWatcher(private val owner: Fragment, private val watchType: Int) : TextWatcher {
  override fun afterTextChanged(editable: Editable?) {
    when (watchType) {
      0 -> {
        val report = owner as ReportError
        // A null editable becomes the string "null", which is non-empty, so it enables the button.
        val enable = editable.toString().isNotEmpty()
        report.binding!!.sendButton.isEnabled = enable
      }
      1 -> (owner as AddReviewFragment).updateAcceptButton()
      2 -> AddRouteFragment.updateSubmitButton(owner as AddRouteFragment)
      else -> {
        val editRouteFragment = owner as EditRouteFragment
        val binding = editRouteFragment.binding!!
        val acceptButtonEnable =
          binding.titleLayout.editText?.text.toString().isNotEmpty() &&
            editRouteFragment.viewModel.state.value != LoadableModel.Loading
        binding.saveButton.isEnabled = acceptButtonEnable
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }
}
