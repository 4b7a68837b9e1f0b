/*
 * Holds the title, details, thumbnail and menu-anchor views of one guide list row, each looked up
 * by id once when the holder is built.
 */
package app.routes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class GuideViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val titleText: TextView = view.findViewById(R.id.title_text)
    val detailsText: TextView = view.findViewById(R.id.details_text)
    val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
    val menuAnchor: View = view.findViewById(R.id.menu_anchor)
}
