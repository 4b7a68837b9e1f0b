/*
 * Handles the buttons of the step editing screen. Saving reads the description field, sets the
 * view model's state to Loading and sends the update request. UpdateStepResultObserver then writes
 * the request's result back to that same state. Deleting goes through a confirmation dialog first.
 */
package app.routes

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditStepFragment
import app.placedetails.ConfirmDeleteListener
import app.placedetails.NoOpClickListener

class EditStepClickListener(
    private val fragment: EditStepFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The kind picks the button: 0 goes back, 1 saves the step description, any other asks
        // before deleting.
        when (this.kind) {
            0 -> {
                fragment.findNavController().popBackStack()
            }
            1 -> {
                val viewModel =
                    fragment.viewModel
                val stepId = fragment.step.id
                val description = fragment.binding.descriptionLayout.editText?.text.toString()
                // Loading is set before the request so that the screen's state observer shows
                // progress until the result observer replaces it with Some or Error.
                viewModel.state.value = LoadableModel.Loading

                val callback = UpdateStepResultObserver(viewModel)
                viewModel.repository.endpoints.updateRouteStep(stepId, description)
                    .enqueue(callback)
            }
            else -> {
                val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                dialog.setMessage(fragment.resources.getString(R.string.route_delete_step_confirmation))
                dialog.setNegativeButton(fragment.resources.getString(R.string.cancel), NoOpClickListener())
                // Deletion runs from the positive button through ConfirmDeleteListener with kind
                // 1, while the cancel button is wired to NoOpClickListener.
                dialog.setPositiveButton(
                    fragment.resources.getString(R.string.delete),
                    ConfirmDeleteListener(fragment, 1)
                )
                dialog.show()
            }
        }
    }
}
