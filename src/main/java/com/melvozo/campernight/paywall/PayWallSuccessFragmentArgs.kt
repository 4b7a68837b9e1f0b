/*
 * Rebuilds the success screen's arguments from a Bundle. Only the source string is read, and it
 * has no default: fromBundle throws IllegalArgumentException if it is missing or null.
 */
package com.melvozo.campernight.paywall

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the PayWallSuccessFragment: where the paywall was opened from.
 */
data class PayWallSuccessFragmentArgs(val source: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayWallSuccessFragmentArgs {
            bundle.setClassLoader(PayWallSuccessFragmentArgs::class.java.classLoader)
            val source = bundle.getString("source")
                ?: throw IllegalArgumentException("Argument \"source\" is missing and does not have an android:defaultValue")
            return PayWallSuccessFragmentArgs(source)
        }
    }
}
