/*
 * Runs the delete confirmed in a dialog. The action code picks which removal request is enqueued,
 * and the owner fragment is cast to the screen that code belongs to. Code 0 deletes the edited
 * place, 1 removes a route step, and any other code removes the whole route. Each request hands
 * its result to a callback that updates the same view model.
 */
package app.placedetails

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.melvozo.campernight.place_details.edit_place.EditPlace
import app.routes.RemoveStepCallback
import app.routes.RouteMessageObserver
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditStepFragment
import com.melvozo.campernight.routes.RouteDetailsFragment

internal class ConfirmDeleteListener(
    private val owner: Fragment,
    private val action: Int,
) : DialogInterface.OnClickListener {
    /**
     * The pressed button is ignored; only the action given at construction decides what happens,
     * so this listener fits the confirming button alone.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val place = owner as EditPlace
                val viewModel = place.editViewModel
                // Loading is raised before the request; DeletePlaceCallback lowers it again on
                // either outcome.
                viewModel.loading.value = true
                val id = viewModel.place.id
                val callback = DeletePlaceCallback(viewModel)
                viewModel.placesService.placesEndpoints.deletePlace(id).enqueue(callback)
            }

            1 -> {
                val fragment = owner as EditStepFragment
                val viewModel = fragment.viewModel
                val step = fragment.step
                val stepId = step.id
                val callback = RemoveStepCallback(viewModel)
                viewModel.repository.endpoints.removeRouteStep(stepId).enqueue(callback)
            }

            else -> {
                val fragment = owner as RouteDetailsFragment
                val viewModel = fragment.detailsViewModel
                val guide = fragment.args.guide
                viewModel.messages.value = LoadableModel.Loading
                viewModel.routeRepository.endpoints.removeRoute(guide.id).enqueue(RouteMessageObserver(viewModel))
            }
        }
    }
}
