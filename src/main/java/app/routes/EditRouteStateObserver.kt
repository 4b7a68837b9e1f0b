package app.routes

import android.widget.Toast
import com.bumptech.glide.c_2
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditRouteFragment

class EditRouteStateObserver(
    private val fragment: EditRouteFragment
) : (LoadableModel) -> Unit {

    /**
     * Error and None stop the spinner; success leaves it running because the screen is popped.
     */
    override fun invoke(loadable: LoadableModel) {
        if (loadable == LoadableModel.Loading) {
            fragment.setLoading(true)
        } else if (loadable is LoadableModel.Error) {
            val message: String = fragment.getString(loadable.messageResourceId)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
            fragment.setLoading(false)
        } else if (loadable is LoadableModel.Some<*>) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString((loadable.model as Int)),
                Toast.LENGTH_LONG
            ).show()
            c_2.i(fragment).m()
        } else if (loadable == LoadableModel.None) {
            fragment.setLoading(false)
        }
    }
}
