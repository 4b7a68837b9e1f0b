package addplace

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.add_place.AddPlaceImages

public final class ImagesItemTouchCallback(val images: AddPlaceImages) : ItemTouchHelper.Callback() {
    // only items of view type 0 can be dragged, in all four directions; swiping is off
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      var dragFlags: Int = 0
      if (viewHolder.getItemViewType() == 0) {
          // 15 combines the up, down, left and right flags; 0 disables swipe directions.
          dragFlags = ItemTouchHelper.Callback.makeMovementFlags(15, 0)
      }
      return dragFlags
    }
    
    /**
     * Every move is accepted; the view model reorders the images.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
      images.viewModel.moveImage(source.bindingAdapterPosition, target.bindingAdapterPosition)
      return true
    }
    
    /**
     * Left empty because swiping is never enabled by getMovementFlags.
     */
    override fun onSwiped(viewholder: RecyclerView.ViewHolder, direction: Int) {
    }
}
