/*
 * Inflates the route details layout and exposes its views as typed fields, so callers do no
 * lookups of their own. The companion's inflate builds the layout with the given parent and attach
 * flag, finds each child by id, and passes the views to the constructor in declaration order.
 */
package holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_route_details.
 */
class RouteDetailsBinding(
    val root: View,
    val guideTitleTextView: TextView,
    val numStepsTextView: TextView,
    val emptyRoute: View,
    val mapCardView: MaterialCardView,
    val descriptionTextView: TextView,
    val photosGalleryRV: RecyclerView,
    val startButton: Button,
    val shareButton: Button,
    val closeFab: FloatingActionButton,
    val progressIndicator: CircularProgressIndicator,
    val distanceAndTime: TextView,
) {
    companion object {
        /**
         * With attachToParent false, parent only supplies layout params; a null parent is allowed.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RouteDetailsBinding {
            val root = inflater.inflate(R.layout.fragment_route_details, parent, attachToParent)
            // The lookups are passed by position, so their order must match the constructor's
            // parameters. Each lookup's view type is inferred from the parameter it fills, and a
            // null from a missing id fails the constructor's non-null check.
            return RouteDetailsBinding(
                root,
                root.findViewById(R.id.guideTitleTextView),
                root.findViewById(R.id.numStepsTextView),
                root.findViewById(R.id.emptyRoute),
                root.findViewById(R.id.mapCardView),
                root.findViewById(R.id.descriptionTextView),
                root.findViewById(R.id.photosGalleryRV),
                root.findViewById(R.id.startButton),
                root.findViewById(R.id.shareButton),
                root.findViewById(R.id.closeFab),
                root.findViewById(R.id.progressIndicator),
                root.findViewById(R.id.distanceAndTime),
            )
        }
    }
}
