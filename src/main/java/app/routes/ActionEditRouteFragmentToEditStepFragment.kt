/*
 * Describes the navigation from route editing to step editing, carrying the step as the "step"
 * argument.
 */
package app.routes

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.R
import com.melvozo.campernight.model.GuideStep
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionEditRouteFragmentToEditStepFragment(val step: GuideStep) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable wins when the step type implements both interfaces; a type with neither
        // throws only when arguments is read, not when the action is constructed.
        if (Parcelable::class.java.isAssignableFrom(GuideStep::class.java)) {
            result.putParcelable("step", this.step as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(GuideStep::class.java)) {
                throw UnsupportedOperationException(GuideStep::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("step", this.step as Serializable)
        }

        return result
    }

    override val actionId: Int get() = R.id.action_editRouteFragment_to_editStepFragment
}
