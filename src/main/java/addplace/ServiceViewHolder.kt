/*
 * Holds one service row's container, icon and title, looked up once when the holder is created;
 * the inflated layout must contain all three ids.
 */
package addplace

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: RelativeLayout = itemView.findViewById(R.id.container)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val title: TextView = itemView.findViewById(R.id.title)
}
