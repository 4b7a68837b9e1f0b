package com.melvozo.campernight.park_here

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.R

/**
 * Reached by "This was useful" on park here: says the feedback was received; its button goes back.
 */
class FeedbackSentFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback_sent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // popBackStack returns to the previous destination. If there is nothing to pop, it returns
        // false and the screen stays.
        view.findViewById<View>(R.id.feedback_sent_back_button).setOnClickListener { findNavController().popBackStack() }
    }
}
