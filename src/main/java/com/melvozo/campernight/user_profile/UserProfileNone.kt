/*
 * Builds the signed-out panel: the constructor inflates its layout as a child of this
 * LinearLayout, checks that six views exist and keeps four of them, the about, plus, sign-in and
 * terms views, in a ViewUserProfileNoneBinding for callers to wire up. A missing view throws
 * NullPointerException naming it.
 */
package com.melvozo.campernight.user_profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.SignInButton
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.ViewUserProfileNoneBinding

class UserProfileNone : LinearLayout {

    /**
     * Set only in the constructor; the elvis throw means it is never null once construction
     * finishes.
     */
    val binding: ViewUserProfileNoneBinding

    companion object {
        const val DEFAULT_VIEW = View.VISIBLE
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_user_profile_none, this, false)
        addView(view)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = R.id.about_button
        binding = run {
            val aboutButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = R.id.buy_plus_button
            val plusButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            missingId = R.id.image_profile
            // The image and title are only checked for presence.
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run null
            missingId = R.id.sign_in_button
            val signInButton = ViewBindings.findChildViewById<SignInButton>(view, missingId) ?: return@run null
            missingId = R.id.terms_text
            val termsText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.title_text
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // Only asserts the inflated root is a ScrollView, throwing ClassCastException
            // otherwise.
            view as ScrollView
            ViewUserProfileNoneBinding(
                aboutButton,
                plusButton,
                signInButton,
                termsText
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
