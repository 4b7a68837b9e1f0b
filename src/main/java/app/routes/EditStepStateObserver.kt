/*
 * Reacts to the step editor's state: Loading and None toggle the loading UI, Error toasts its
 * message and stops loading, and Some toasts its success message and pops back.
 */
package app.routes

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditStepFragment

class EditStepStateObserver(
    private val fragment: EditStepFragment
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        val loadable = state as LoadableModel<*>
        if (loadable == LoadableModel.Loading) {
            EditStepFragment.setLoading(fragment, true)
        } else if (loadable is LoadableModel.Error) {
            val message: String = fragment.getString(loadable.messageResourceId)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            EditStepFragment.setLoading(fragment, false)
        } else if (loadable is LoadableModel.Some<*>) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString((loadable.model as Int)),
                Toast.LENGTH_LONG
            ).show()
            // Passing false pops everything above routeDetailsFragment but keeps that destination,
            // so the user lands on the route details rather than on the screen just before this
            // one.
            fragment.findNavController().popBackStack(R.id.routeDetailsFragment, false)
        } else if (loadable == LoadableModel.None) {
            EditStepFragment.setLoading(fragment, false)
        }
    }
}
