/*
 * Maps a guide loading state onto the route details screen. Loading turns the loading indicator
 * on. Error shows its message resource in a long toast and turns loading off. Some shows the
 * guide, and None turns loading off.
 */
package app.routes

import android.widget.Toast
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.RouteDetailsFragment

class RouteLoadStateHandler(private val fragment: RouteDetailsFragment): (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // A value that is not a LoadableModel throws ClassCastException here. A subtype that
        // matches none of the branches is ignored.
        val loadable = state as LoadableModel<*>
        if (loadable == LoadableModel.Loading) {
            RouteDetailsFragment.setLoading(fragment, true)
        } else if (loadable is LoadableModel.Error) {
            val message = fragment.getString(loadable.messageResourceId)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            RouteDetailsFragment.setLoading(fragment, false)
        } else if (loadable is LoadableModel.Some<*>) {
            val guide = loadable.model as Guide
            // This branch does not call setLoading itself.
            fragment.showGuide(guide)
        } else if (loadable == LoadableModel.None) {
            RouteDetailsFragment.setLoading(fragment, false)
        }
    }
}
