package app.placedetails.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.fragment.app.Fragment
import com.melvozo.campernight.place_details.ReportError
import com.melvozo.campernight.place_details.review.AddReviewFragment

// watchType selects the screen whose form state is refreshed on text changes (the route screens'
// kinds 2 and 3 wait in unbuilt/ until those screens build)
class ReportTextWatcher(private val owner: Fragment, private val watchType: Int) : TextWatcher {
  /**
   * Only afterTextChanged reacts; the other two callbacks are intentionally empty.
   */
  override fun afterTextChanged(editable: Editable?) {
    when (watchType) {
      0 -> {
        val report = owner as ReportError
        // Sending requires a non-empty message.
        val enable = editable.toString().isNotEmpty()
        (report.binding!!.sendButton as Button).isEnabled = enable
      }
      1 -> (owner as AddReviewFragment).updateAcceptButton()
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }
}
