/*
 * Inflates the routes management layout and exposes its list, button, floating action button and
 * empty-state layout. These let a screen switch between the list and the empty view.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_routes_management.
 */
class RoutesManagementFragmentBinding(
    val root: View,
    val recyclerView: RecyclerView,
    val button: Button,
    val fab: FloatingActionButton,
    val emptyLayout: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RoutesManagementFragmentBinding {
            // The root is kept as a plain View and is not cast, so the layout's root element can
            // change type without breaking this method.
            val root = inflater.inflate(R.layout.fragment_routes_management, parent, attachToParent)
            // recyclerView and emptyLayout are separate views, so showing one and hiding the other
            // is left to the caller.
            return RoutesManagementFragmentBinding(
                root,
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.button),
                root.findViewById(R.id.fab),
                root.findViewById(R.id.emptyLayout),
            )
        }
    }
}
