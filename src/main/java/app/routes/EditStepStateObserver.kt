package app.routes

import android.widget.Toast
import com.bumptech.glide.c_2
import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.EditStepFragment

class EditStepStateObserver(
    private val fragment: EditStepFragment
) : (LoadableModel) -> Unit {

    /**
     * Same states as the route editor, but success pops back to the route with the edit-step pop
     * action instead of a plain back step.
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
            c_2.i(fragment).n(R.id.action_editStep_pop, false)
        } else if (loadable == LoadableModel.None) {
            fragment.setLoading(false)
        }
    }
}
