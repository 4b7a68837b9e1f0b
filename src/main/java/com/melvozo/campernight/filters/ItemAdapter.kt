/*
 * Feeds a RecyclerView in one of two modes fixed at construction. Filter mode shows headers and
 * checkable type, rating and service rows, and reports taps to a ServiceTapCallback. Photo mode
 * shows photo strings loaded through a Glide RequestManager. The constructor picked by the
 * handler's type sets mode, and every override branches on mode first, then on the row type from
 * getItemViewType. In filter mode each bind attaches ItemClickListeners that read the adapter's
 * handler back to deliver the tapped item. In photo mode binding starts a load and recycling
 * clears it from the image view.
 */
package com.melvozo.campernight.filters

import addplace.ServiceTapCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melvozo.campernight.R
import gallery.PhotoViewHolder

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: headers and checkable rows, 1: photos loaded through the request manager
    val mode : Int
    /**
     * Public and mutable; in mode 0 it must stay an ArrayList, because item count, view type and
     * binding all cast it to ArrayList and would throw ClassCastException otherwise.
     */
    var dataSet:List<*>
    /**
     * Holds a ServiceTapCallback in mode 0 and a RequestManager in mode 1; the casts below depend on this
     * pairing.
     */
    val handler: Any

    /**
     * Overload resolution on the handler's type picks the constructor, so mode and handler type
     * always match at creation.
     */
    constructor(dataSet: ArrayList<*>, handler: ServiceTapCallback){
        this.mode = 0
        this.dataSet = dataSet; this.handler = handler
    }

    constructor(dataSet: List<*>, handler: RequestManager){
        this.mode = 1
        this.dataSet = dataSet; this.handler = handler

    }

    override fun getItemCount() = when(mode){
        0 -> (dataSet as ArrayList<*>).size
        else -> dataSet.size
    }

    override fun getItemViewType(position: Int) : Int{
        // In photo mode RecyclerView's default type 0 is returned, which equals the header value,
        // but onCreateViewHolder branches on mode before looking at viewType, so photo rows still
        // get photo_row.
        return when(this.mode) {
            0 -> {
                // Headers get view type 0 and every other entry 1; onCreateViewHolder reads this
                // to choose the layout.
                if ((dataSet as ArrayList<*>)[position] is HeaderItem)
                    0
                else
                    1
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(mode){
            0 -> {
                // Any entry that is not a ListItem makes this cast throw ClassCastException.
                val item = (dataSet as ArrayList<*>)[position] as ListItem
                when (item) {
                    is HeaderItem -> {
                        (holder as HeaderViewHolder).titleView.text = item.title
                    }
                    is TypeItem -> {
                        val vh = holder as FilterItemViewHolder
                        val type = item.type
                        val selected = item.selected
                        // TypeItem and ServiceItem rows never show the badge; only RatingItem
                        // shows it, when locked.
                        vh.updateState(selected, false)
                        val imageRes = type.getImageResource(false)
                        vh.iconView.setImageResource(imageRes)
                        vh.labelView.apply { text = context.getString(type.titleResource) }
                        vh.checkBox.isChecked = selected
                    }
                    is RatingItem -> {
                        // This local shadows the parameter with its FilterItemViewHolder cast.
                        val holder = holder as FilterItemViewHolder
                        val rating = item.rating
                        val selected = item.selected
                        holder.updateState(selected, item.locked)
                        holder.iconView.setImageResource(R.drawable.logo_campernight_original_11111_45)
                        // Matching compares the Double exactly: a rating of 4.0 picks
                        // pw_descr_4_0, while 3.5 or any value not listed falls through to an
                        // empty label.
                        holder.labelView.text = when (rating) {
                            4.5 -> {
                                holder.labelView.context.getString(R.string.pw_descr_4_5)
                            }
                            4.0 -> {
                                holder.labelView.context.getString(R.string.pw_descr_4_0)
                            }
                            3.0 -> {
                                holder.labelView.context.getString(R.string.pw_descr_3_0)
                            }
                            else -> {
                                ""
                            }
                        }
                        holder.checkBox.isChecked = selected
                    }
                    is ServiceItem -> {
                        val vh = holder as FilterItemViewHolder
                        val service = item.service
                        val selected = item.selected
                        vh.updateState(selected, false)
                        vh.iconView.setImageResource(service.imageResource)
                        vh.labelView.apply { text = context.getString(service.titleResource) }
                        vh.checkBox.isChecked = selected
                    }
                    else -> {
                    }
                }

                // Listeners are set again on every bind, so a recycled holder reports the item now
                // at its position rather than the one it showed before; headers get none.
                if (holder is FilterItemViewHolder) {
                    holder.itemView.setOnClickListener(ItemClickListener(this@ItemAdapter, item, 0))
                    // Row taps pass kind 0 and checkbox taps kind 1, though ItemClickListener
                    // forwards both to the same callback.
                    holder.checkBox.setOnClickListener(ItemClickListener(this@ItemAdapter, item, 1))
                }
            }
            else -> {
                (holder as PhotoViewHolder).apply {
                    // In photo mode each entry is a string loaded by the request manager.
                    val photo = dataSet[position] as String
                    (handler as RequestManager).load(photo).transition(DrawableTransitionOptions.withCrossFade()).into(this.photoView)
                }
            }
        }
    }

    /**
     * The viewType argument is the per-row type from getItemViewType, while this.mode is the
     * adapter mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) :RecyclerView.ViewHolder{
        when(this.mode){
            0 -> {
                return when {
                    viewType == 0 -> {
                        val headerView = LayoutInflater.from(parent.context).inflate(R.layout.list_header, parent, false)
                        HeaderViewHolder(headerView)
                    }
                    else -> {
                        // Every non-header row shares the list_item layout, so TypeItem,
                        // ServiceItem and RatingItem all bind to FilterItemViewHolder.
                        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
                        FilterItemViewHolder(rowView)
                    }
                }
            }
            else -> {
                return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.photo_row, parent, false))
            }
        }
    }

    /**
     * In photo mode, clearing the recycled image view in the request manager
     * detaches it from its load before the holder is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when(mode){
            1 -> { (holder as PhotoViewHolder).apply {
                super.onViewRecycled(this)
                // This cast relies on mode 1 having been set by the RequestManager constructor.
                val requestManager = handler as RequestManager
                requestManager.clear(this.photoView)
            }
            }
            else -> super.onViewRecycled(holder)
        }
    }

}
