/*
 * Holds the step editor's one navigation argument and rebuilds it from a Bundle. It throws before
 * returning if the step is missing or null.
 */
package app.routes

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melvozo.campernight.model.GuideStep

/**
 * The step editor's navigation arguments: the step under "step".
 */
data class EditStepFragmentArgs(val step: GuideStep) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditStepFragmentArgs {
            // The class loader is set before the bundle is read, so the stored GuideStep's class
            // can be resolved.
            bundle.classLoader = EditStepFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("step")) {
                // A missing key and a null value are rejected by separate checks. Both throw
                // IllegalArgumentException with their own message.
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            val step = bundle["step"] as GuideStep?
                ?: throw IllegalArgumentException("Argument \"step\" is marked as non-null but was passed a null value.")
            return EditStepFragmentArgs(step)
        }
    }
}
