/*
 * Turns each LoadableModel for the route details screen into UI: Loading and None switch the
 * loading state, Error shows its string resource as a toast and stops loading, and Some shows a
 * toast and leaves the screen.
 */
package app.routes

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.RouteDetailsFragment

class RouteDetailsModelObserver(private val fragment: RouteDetailsFragment) : Function1<LoadableModel<*>, Unit> {
    override operator fun invoke(model: LoadableModel<*>) {

        when {
            model == LoadableModel.Loading -> RouteDetailsFragment.setLoading(fragment, true)
            model is LoadableModel.Error -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(model.messageResourceId), Toast.LENGTH_LONG).show()
                RouteDetailsFragment.setLoading(fragment, false)
            }
            model is LoadableModel.Some<*> -> {
                // The payload must be a Number holding a string resource id, such as the one
                // RouteMessageObserver posts; any other type throws ClassCastException here.
                Toast.makeText(fragment.requireContext(), fragment.getString((model.model as Number).toInt()), Toast.LENGTH_LONG).show()
                fragment.findNavController().popBackStack()
            }
            model == LoadableModel.None -> {
                RouteDetailsFragment.setLoading(fragment, false)
            }
        }
    }
}
