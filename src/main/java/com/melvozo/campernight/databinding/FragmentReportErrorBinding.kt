/*
 * Keeps the report-error screen's views that sit under an already inflated root: the close and
 * send buttons, the message field, the content layout and a progress indicator. bind does no
 * inflating. It looks up each view by id under the view it is given, in the constructor's order.
 */
package com.melvozo.campernight.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_report_error.
 */
class FragmentReportErrorBinding(
    val root: View,
    val closeButton: ImageButton,
    val sendButton: Button,
    val messageInput: TextInputLayout,
    val contentLayout: LinearLayout,
    val progressIndicator: CircularProgressIndicator,
) {
    companion object {
        fun bind(root: View) = FragmentReportErrorBinding(
            root,
            root.findViewById(R.id.closeButton),
            root.findViewById(R.id.sendButton),
            root.findViewById(R.id.messageInput),
            root.findViewById(R.id.contentLayout),
            root.findViewById(R.id.progressIndicator),
        )
    }
}
