/*
 * Keeps the title text view of a section header row for the adapter to fill.
 */
package com.melvozo.campernight.filters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = itemView.findViewById(R.id.headerTitle)
}
