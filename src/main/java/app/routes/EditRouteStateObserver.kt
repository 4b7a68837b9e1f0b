/*
 * Reacts to the edit-route view model's state: Loading and None toggle the loading UI, Error
 * toasts its message and stops loading, and Some toasts its success message and leaves the screen.
 */
package app.routes

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditRouteFragment

class EditRouteStateObserver(
    private val fragment: EditRouteFragment
) : (Any?) -> Unit {

    override fun invoke(state: Any?) {
        val loadable = state as LoadableModel<*>
        if (loadable == LoadableModel.Loading) {
            EditRouteFragment.setLoading(fragment, true)
        } else if (loadable is LoadableModel.Error) {
            val message: String = fragment.getString(loadable.messageResourceId)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            EditRouteFragment.setLoading(fragment, false)
        } else if (loadable is LoadableModel.Some<*>) {
            // In Some, the model is read as a string resource ID, which is what
            // RouteResultObserver posts; loading is not cleared here, because the fragment is
            // popped instead.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString((loadable.model as Int)),
                Toast.LENGTH_LONG
            ).show()
            fragment.findNavController().popBackStack()
        } else if (loadable == LoadableModel.None) {
            EditRouteFragment.setLoading(fragment, false)
        }
    }
}
