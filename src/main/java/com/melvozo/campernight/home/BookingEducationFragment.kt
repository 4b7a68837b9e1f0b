/*
 * Shows an informational screen with a single got-it button. onCreateView inflates the layout and
 * builds the binding by hand, failing with the resource name if the button is missing.
 * onViewCreated logs a view event and hands the button's clicks to ClickHandler2. The binding is
 * set in onCreateView and cleared in onDestroyView, so it is valid only while the view exists.
 */
package com.melvozo.campernight.home

import bindings.FragmentBookingEducationBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.melvozo.campernight.R
import analytics.Analytics
import addplace.ClickHandler2

class BookingEducationFragment : Fragment() {
    var binding: FragmentBookingEducationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_booking_education,
            container,
            false
        )

        val gotItBtn = ViewBindings.findChildViewById<Button>(view, R.id.gotItBtn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.gotItBtn))
            )

        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        val root = view as FrameLayout
        binding = FragmentBookingEducationBinding(
            root,
            gotItBtn
        )

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the fragment holds none after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Logged with no parameters each time the view is created; the binding is already set
        // here, so the !! below holds.
        Analytics.logEvent("booking_education.view", emptyMap())

        // The 2 selects which ClickHandler2 action runs for the got-it button.
        binding!!.gotItBtn.setOnClickListener(
            ClickHandler2(this, 2)
        )
    }
}
