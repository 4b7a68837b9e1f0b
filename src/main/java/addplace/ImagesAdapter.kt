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
 * The photo grid of a place being added: one cell per image (view type 0, draggable, with a remove
 * button) and a last cell that adds photos. pickedImages holds the picker ids of the images.
 */
class ImagesAdapter(
    var items: List<Uri>,
    var pickedImages: List<Long>,
    private val requestManager: RequestManager,
    private val onAdd: () -> Unit,
    val listener: (Int) -> Unit,
) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.add_place_image_item, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val isImage = getItemViewType(position) == 0
        holder.cardView.visibility = if (isImage) View.VISIBLE else View.GONE
        holder.actionButton.visibility = if (isImage) View.GONE else View.VISIBLE
        if (isImage) {
            requestManager.load(items[position]).into(holder.imageView)
            holder.removeButton.setOnClickListener(ItemClickListener(this, position, 0))
        } else {
            holder.actionButton.setOnClickListener { onAdd() }
        }
    }
}

/**
 * The grid shows a picked image from its file.
 */
fun Image.toAdapterItem(): Uri = Uri.fromFile(File(path))
