/*
 * Holds the icon, label, badge and checkbox of one filter row, looked up once per holder, and dims
 * or restores them together by selection.
 */
package com.melvozo.campernight.filters

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class FilterItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = itemView.findViewById(R.id.icon)
    val labelView: TextView = itemView.findViewById(R.id.label)
    val badgeView: ImageView = itemView.findViewById(R.id.badge)
    val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)

    fun updateState(selected: Boolean, showBadge: Boolean){
        // Selected rows draw at full opacity and unselected rows at 0.6, applied to all four views
        // so the row fades as one.
        val alpha = if(selected) 1.0f else 0.6f
        iconView.alpha = alpha
        labelView.alpha = alpha
        badgeView.alpha = alpha
        checkBox.alpha = alpha
        badgeView.isVisible = showBadge
    }

}
