/*
 * Shows a form for reporting an error about a place. The form has a fragment-scoped
 * ReportViewModel, a PlaceDetailsViewModel shared across the activity, and navigation arguments.
 * On view creation it observes the report view model's loadState through a LambdaObserverAdapter
 * wrapping ReportStateObserver. It also attaches close and send listeners and a text watcher on
 * the message field, moves focus to that field, and logs a view event. setLoading switches between
 * the form content and a progress indicator, and it needs a live binding.
 */
package com.melvozo.campernight.place_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.Analytics
import com.melvozo.campernight.databinding.FragmentReportErrorBinding
import app.home.PlaceDetailsViewModel
import app.placedetails.ui.ReportErrorArgs
import app.placedetails.ui.ReportErrorClickListener
import app.placedetails.ui.ReportStateObserver
import app.ui.places.LambdaObserverAdapter
import app.placedetails.ui.FormTextWatcher
import app.placedetails.ui.ReportViewModel
import com.melvozo.campernight.R

class ReportError : Fragment() {

    /**
     * Scoped to this fragment, so it survives configuration changes but ends when the fragment is
     * removed. The activity-scoped model below is shared with other fragments in the same
     * activity.
     */
    val reportViewModel: ReportViewModel by viewModels()
    val args: ReportErrorArgs by navArgs()
    val placeDetailsViewModel: PlaceDetailsViewModel by activityViewModels()

    /**
     * This is null outside onCreateView to onDestroyView. The binding!! uses, including in
     * setLoading, throw a NullPointerException outside that window.
     */
    var binding: FragmentReportErrorBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_report_error,
            container,
            false,
        )

        binding = FragmentReportErrorBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates at onDestroyView, before the binding is
        // cleared. State changes therefore reach the view only while the binding exists.
        reportViewModel.loadState.observe(
            viewLifecycleOwner,
            LambdaObserverAdapter(ReportStateObserver(this), 2),
        )

        binding!!.closeButton.setOnClickListener(ReportErrorClickListener(this, 0))

        binding!!.sendButton.setOnClickListener(ReportErrorClickListener(this, 1))

        val textInputLayout = binding!!.messageInput
        val editText = textInputLayout.editText
        // TextInputLayout.editText is nullable. Without an inner EditText, no text watcher is
        // attached and typing triggers nothing.
        if (editText != null) {
            editText.addTextChangedListener(FormTextWatcher(this, 0))
        }

        binding!!.messageInput.requestFocus()

        Analytics.logEvent("report_error.view", emptyMap())
    }

    companion object {
        // Swaps the form for the progress indicator while a report is being sent
        @JvmStatic
        fun setLoading(report: ReportError, isLoading: Boolean) {
            // For example, setLoading(report, true) hides the content and shows the indicator, and
            // false reverses both.
            report.binding!!.contentLayout.visibility =
                if (isLoading) View.GONE else View.VISIBLE
            report.binding!!.progressIndicator.visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }
    }
}
