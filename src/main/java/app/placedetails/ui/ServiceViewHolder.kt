/*
 * Holds one service row's title and icon views, looked up once so that each bind can reuse them.
 */
package app.placedetails.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val title: TextView = view.findViewById(R.id.service_title)
  val icon: ImageView = view.findViewById(R.id.service_icon)
}
