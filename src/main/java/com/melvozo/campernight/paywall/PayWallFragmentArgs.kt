/*
 * Reads the paywall's single navigation argument, the source string, out of a Bundle. fromBundle
 * throws IllegalArgumentException when the key is absent or holds null.
 */
package com.melvozo.campernight.paywall

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the PayWallFragment: where the paywall was opened from.
 */
data class PayWallFragmentArgs(val source: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayWallFragmentArgs {
            // Makes the bundle unparcel its values with this app's class loader before any key is
            // read.
            bundle.setClassLoader(PayWallFragmentArgs::class.java.classLoader)
            val source = bundle.getString("source")
                ?: throw IllegalArgumentException("Argument \"source\" is missing and does not have an android:defaultValue")
            return PayWallFragmentArgs(source)
        }
    }
}
