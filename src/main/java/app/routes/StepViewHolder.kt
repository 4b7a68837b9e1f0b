/*
 * Holds the four views of one guide row, looked up once when the holder is created so that binding
 * does not search the layout again.
 */
package app.routes

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.stepName)
    val descriptionView: TextView = itemView.findViewById(R.id.stepDescription)
    val checkBox: CheckBox = itemView.findViewById(R.id.stepSelected)
    val divider: View = itemView.findViewById(R.id.divider)
}
