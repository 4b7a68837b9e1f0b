package addplace

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.R
import java.io.File

/**
 * A place form's photo grid: the items (a place's kept photo URLs, or the picked images being
 * added), then the picked images of the edit form (pickedImages), each a cell of view type 0
 * (draggable, with a remove button that hands its position to listener), then a cell that adds
 * photos.
 */
class PlaceListAdapter(
    var items: List<Any>,
    var pickedImages: List<Image>,
    private val glide: RequestManager,
    private val onAdd: () -> Unit,
    val listener: (Int) -> Unit,
) : RecyclerView.Adapter<ImageViewHolder>() {

    /**
     * The extra cell is the add button, so an empty form still shows it. For example, 2 items and
     * 1 picked image give 4 cells.
     */
    override fun getItemCount(): Int = items.size + pickedImages.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size + pickedImages.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.add_place_image_item, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val isPhoto = getItemViewType(position) == 0
        // Both visibilities are set on every bind because recycled holders move between photo and
        // add cells.
        holder.cardView.visibility = if (isPhoto) View.VISIBLE else View.GONE
        holder.actionButton.visibility = if (isPhoto) View.GONE else View.VISIBLE
        if (!isPhoto) {
            holder.actionButton.setOnClickListener { onAdd() }
            return
        }
        // Positions past items index into pickedImages. With 3 items, position 4 is
        // pickedImages[1].
        when (val item = if (position < items.size) items[position] else pickedImages[position - items.size].uri) {
            is Uri -> glide.load(item).into(holder.imageView)
            else -> glide.load(item.toString()).into(holder.imageView)
        }
        // The listener captures the position at bind time, so a cell that moves keeps its old
        // position until it is bound again.
        holder.removeButton.setOnClickListener(ItemClickListener(this, position, 0))
    }
}

/**
 * The grid shows a picked image from its file.
 */
fun Image.toAdapterItem(): Uri = Uri.fromFile(File(path))
