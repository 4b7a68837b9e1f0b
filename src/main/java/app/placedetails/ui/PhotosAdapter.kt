package app.placedetails.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Place

/**
 * The place card's photo strip; a tap hands the photo's index to onPhotoClick.
 */
class PhotosAdapter(var photos: List<PlaceImage>, private val glide: RequestManager) :
    RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>() {

    /**
     * Receives the tapped position; while null, taps do nothing.
     */
    var onPhotoClick: ((Int) -> Unit)? = null

    /** The titles of a place list's rows; null for the photo strip, whose cells are photos only. */
    private var titles: List<String>? = null

    /**
     * A row per item: a place's first image (the placeholder when it has none) and its title; a tap
     * hands the item to onItemClick.
     */
    constructor(items: List<*>, glide: RequestManager, onItemClick: (Any?) -> Any?) :
        this(items.map { PlaceImage((it as? Place)?.images?.firstOrNull().orEmpty(), null) }, glide) {
        // titles is set only in this constructor, so a non-null titles marks row mode for both
        // creating and binding views.
        titles = items.map { (it as? Place)?.title.orEmpty() }
        // Maps the tapped position back to the original item rather than its PlaceImage.
        onPhotoClick = { onItemClick(items[it]) }
    }

    class PhotoViewHolder(itemView: View, val imageView: ImageView, val titleView: TextView?) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        /**
         * Row mode inflates place_row; otherwise each cell is a bare square ImageView.
         */
        if (titles != null) {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.place_row, parent, false)
            return PhotoViewHolder(row, row.findViewById(R.id.place_row_photo), row.findViewById(R.id.place_row_title))
        }
        /**
         * 160dp square: at density 2.0 that is 320 pixels.
         */
        val size = parent.resources.displayMetrics.density * 160
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(size.toInt(), size.toInt())
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PhotoViewHolder(imageView, imageView, null)
    }

    override fun getItemCount() = photos.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val request = glide.load(photos[position].url)
        (if (titles == null) request else request.placeholder(R.drawable.place_photo_placeholder)).into(holder.imageView)
        // Photo cells have no titleView, so this sets nothing in photo mode.
        holder.titleView?.text = titles?.get(position)
        holder.itemView.setOnClickListener { onPhotoClick?.invoke(position) }
    }
}
