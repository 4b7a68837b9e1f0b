package addplace

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing pixels after each item: to its right in a horizontal list (orientation 1), below
 * it otherwise.
 */
class SpacingItemDecoration(private val spacing: Int, private val orientation: Int = 0) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets the offset, the last one included, so the list also ends with spacing.
        if (orientation == 1) {
            outRect.right = spacing
        } else {
            outRect.bottom = spacing
        }
    }
}
