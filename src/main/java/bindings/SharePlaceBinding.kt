/*
 * Inflates the share place layout and exposes its share and cancel options.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvozo.campernight.R

/**
 * View binding of R.layout.fragment_share_place.
 */
class SharePlaceBinding(val root: View, val shareOption: TextView, val cancelOption: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater): SharePlaceBinding {
            // It is inflated with no parent and not attached, so the root gets no layout params
            // from a container.
            val root = inflater.inflate(R.layout.fragment_share_place, null, false)
            return SharePlaceBinding(root, root.findViewById(R.id.shareOption), root.findViewById(R.id.cancelOption))
        }
    }
}
