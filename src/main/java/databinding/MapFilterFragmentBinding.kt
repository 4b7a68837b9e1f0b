package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of R.layout.map_filter_fragment.
 */
class MapFilterFragmentBinding(
    val root: LinearLayout,
    val clearButton: Button,
    val closeButton: ImageButton,
    val recyclerView: RecyclerView,
    val applyButton: Button,
    val applyButtonText: TextView
)
