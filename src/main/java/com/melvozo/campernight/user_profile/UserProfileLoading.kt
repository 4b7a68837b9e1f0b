/*
 * Inflates the loading panel's layout into this LinearLayout and verifies that its progress
 * indicator and title exist, throwing NullPointerException with the missing view's name otherwise;
 * no references are kept, so the panel is only shown or hidden from outside.
 */
package com.melvozo.campernight.user_profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBindings
import com.melvozo.campernight.R

class UserProfileLoading : LinearLayout {

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // Inflated without attaching and then added, so the layout's root becomes a single child
        // nested inside this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_user_profile_loading, this, false)
        addView(view)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = R.id.loading_progress
        run {
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, missingId) ?: return@run null
            missingId = R.id.title_text
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // Also checks that the inflated root is a LinearLayout.
            view as LinearLayout
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
