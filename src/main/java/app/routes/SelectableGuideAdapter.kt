/*
 * Shows guides in a RecyclerView, each row with a title, a step-count line, an optional checkbox
 * and a divider. Both the checkbox and the whole row report the guide through onClick.
 */
package app.routes

import addplace.ActionInvoker
import addplace.ClickHandler
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide

class SelectableGuideAdapter(
    val guides: List<SelectableGuide>,
    private val context: Context,
    private val showCheckboxes: Boolean,
    val onClick: (Guide) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =
        guides.size


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as StepViewHolder).apply {
            val selectableRoute = guides[position]
            titleView.text = selectableRoute.guide.title
            descriptionView.text = selectableRoute.guide.numStepsDescription(context)
            checkBox.visibility =
                if (showCheckboxes) View.VISIBLE else View.GONE
            checkBox.isChecked = selectableRoute.isSelected
            // The listener is set again on every bind, so a recycled holder reports the guide it
            // now shows, not the one it showed before.
            checkBox.setOnClickListener { onClick(selectableRoute.guide) }

            // Only the last row hides its divider; for example, with 3 guides, position 2 hides it
            // and positions 0 and 1 show it.
            divider.visibility = if (position == guides.size - 1) View.GONE else View.VISIBLE
        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_step, viewGroup, false)
        val viewHolder = StepViewHolder(view)
        // Clicking a row reports the guide at the holder's current position
        val onItemClick = ActionInvoker(this, 5)
        viewHolder.itemView.setOnClickListener(ClickHandler(5, onItemClick, viewHolder))
        return viewHolder
    }

}
