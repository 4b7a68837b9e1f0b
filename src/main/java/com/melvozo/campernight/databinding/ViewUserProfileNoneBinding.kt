package com.melvozo.campernight.databinding

import android.widget.Button
import android.widget.TextView
import com.google.android.gms.common.SignInButton

/**
 * View binding of the signed-out panel's layout.
 */
class ViewUserProfileNoneBinding(
    val aboutButton: Button,
    val plusButton: Button,
    val signInButton: SignInButton,
    val termsText: TextView,
)
