/*
 * Reacts to route-list events for a routes fragment. Kind 0 treats the value as a tapped Guide and
 * navigates to its details. Any other kind treats the value as the loaded guide list and either
 * fills the list or shows the empty state. The list path creates a kind-0 observer as the
 * adapter's callback, so taps on rows come back through this class.
 */
package app.routes

import app.navigation.NavigationHelper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.routes.MyRoutesFragment

class MyRoutesFragmentObserver(private val fragment: MyRoutesFragment, private val kind: Int /* 0 = on click, 1 = on loaded */): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val action = RouteDetailsAction(guide = value as Guide)
                NavigationHelper.navigate(fragment, action)
            }
            else -> {
                // This cast is unchecked, so a non-list value throws ClassCastException here.
                val guides = value as List<Guide>
                if (guides.isNotEmpty()) {
                    // Every guide starts out unselected.
                    val list = guides.map { SelectableGuide(it, false) }
                    // binding is non-null-asserted, so this branch must run only while the
                    // fragment's view exists, or it throws.
                    fragment.binding!!.routesList.visibility = View.VISIBLE
                    fragment.binding!!.emptyState.visibility = View.GONE
                    val adapter = SelectableGuideAdapter(list, fragment.requireContext(), false, MyRoutesFragmentObserver(
                        fragment, 0))
                    fragment.binding!!.routesList.adapter = adapter
                } else {
                    fragment.binding!!.routesList.visibility = View.GONE
                    fragment.binding!!.emptyState.visibility = View.VISIBLE
                }
            }
        }
    }
}
