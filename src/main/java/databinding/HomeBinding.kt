/*
 * Keeps the home screen's views found under an already inflated root: the bottom sheet with its
 * drag handle and place details, the search button and two more action buttons, the no-places
 * notice and the filters count. bind looks up each view by id and inflates nothing.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvozo.campernight.R
import com.melvozo.campernight.place_details.PlaceDetailsView

/**
 * View binding of R.layout.fragment_home.
 */
class HomeBinding(
    val root: FrameLayout,
    val dragHandle: View,
    val sheet: NestedScrollView,
    val details: PlaceDetailsView,
    val searchButton: FloatingActionButton,
    val fab1: FloatingActionButton,
    val fab2: FloatingActionButton,
    val noPlacesToast: TextView,
    val filtersCount: TextView
) {
    companion object {
        fun bind(view: View) = HomeBinding(
            view as FrameLayout,
            view.findViewById<View>(R.id.dragHandle),
            view.findViewById<NestedScrollView>(R.id.sheet),
            view.findViewById<PlaceDetailsView>(R.id.details),
            view.findViewById<FloatingActionButton>(R.id.searchButton),
            view.findViewById<FloatingActionButton>(R.id.fab1),
            view.findViewById<FloatingActionButton>(R.id.fab2),
            view.findViewById<TextView>(R.id.noPlacesToast),
            view.findViewById<TextView>(R.id.filtersCount)
        )
    }
}
