// Stands in for Play services' SignInButton: the "Sign in with Google" button (a platform Button).
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class SignInButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    init {
        if (text.isNullOrEmpty()) {
            text = "Sign in with Google"
        }
    }
}
