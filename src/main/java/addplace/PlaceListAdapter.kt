package addplace

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.R

/**
 * The edit form's photo grid: the place's kept photos (items, URLs), then the picked ones
 * (pickedImages), then a cell to add more. Removing hands the photo's position to onRemove.
 */
class PlaceListAdapter(
    var items: List<String>,
    var pickedImages: List<Image>,
    private val glide: RequestManager,
    private val onAdd: () -> Unit,
    private val onRemove: (Int) -> Unit,
) : RecyclerView.Adapter<PlaceListAdapter.PhotoCellHolder>() {

    class PhotoCellHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.photo)
        val removeButton: ImageButton = view.findViewById(R.id.removeButton)
    }

    override fun getItemCount(): Int = items.size + pickedImages.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoCellHolder =
        PhotoCellHolder(LayoutInflater.from(parent.context).inflate(R.layout.edit_photo_item, parent, false))

    override fun onBindViewHolder(holder: PhotoCellHolder, position: Int) {
        val isAddCell = position == items.size + pickedImages.size
        holder.removeButton.visibility = if (isAddCell) View.GONE else View.VISIBLE
        if (isAddCell) {
            holder.photo.setImageResource(R.drawable.ic_add)
            holder.itemView.setOnClickListener { onAdd() }
            return
        }
        if (position < items.size) {
            glide.load(items[position]).into(holder.photo)
        } else {
            glide.load(pickedImages[position - items.size].uri).into(holder.photo)
        }
        holder.itemView.setOnClickListener(null)
        holder.removeButton.setOnClickListener { onRemove(position) }
    }
}
