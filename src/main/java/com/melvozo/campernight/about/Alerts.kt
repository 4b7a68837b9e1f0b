package com.melvozo.campernight.about

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/**
 * Shows the message in a plain alert over the activity, with an OK button.
 */
fun Context.showAlert(activity: Activity, message: String, cancelable: Boolean) {
    // The OK button has no listener, so it only dismisses. With cancelable false, back and outside
    // taps do not close the alert.
    AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
