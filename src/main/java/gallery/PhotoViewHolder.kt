/*
 * Caches each item's PhotoView, found once by id, for a RecyclerView adapter to bind.
 */
package gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView
import com.melvozo.campernight.R

class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val photoView: PhotoView = view.findViewById(R.id.photo_view)
}
