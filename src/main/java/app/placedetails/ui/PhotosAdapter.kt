package app.placedetails.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melvozo.campernight.model.Place

/**
 * The place card's photo strip; a tap hands the photo's index to onPhotoClick.
 */
class PhotosAdapter(var photos: List<PlaceImage>, private val glide: RequestManager) :
    RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>() {

    var onPhotoClick: ((Int) -> Unit)? = null

    /** A photo per item (a place's first image); a tap hands the item to onItemClick. */
    constructor(items: List<*>, glide: RequestManager, onItemClick: (Any?) -> Any?) :
        this(items.map { PlaceImage((it as? Place)?.images?.firstOrNull().orEmpty(), null) }, glide) {
        onPhotoClick = { onItemClick(items[it]) }
    }

    class PhotoViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val size = parent.resources.displayMetrics.density * 160
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(size.toInt(), size.toInt())
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoViewHolder(imageView)
    }

    override fun getItemCount() = photos.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        glide.load(photos[position].url).into(holder.imageView)
        holder.imageView.setOnClickListener { onPhotoClick?.invoke(position) }
    }
}
