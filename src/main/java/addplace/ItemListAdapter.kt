package addplace

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService

/**
 * One adapter serves two lists, chosen by constructor. The fields are typed Any and reused with a
 * different meaning in each mode, so every use casts them according to viewType.
 */
class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val context: Any
    lateinit var items: List<Any>
    lateinit var selection: Any
    val callback: Any
    private val viewTypeReview = 1
    private val viewTypeDefault = 0
    val viewType: Int

    /**
     * Service mode lists every PlaceService value. The passed set only marks which ones are drawn
     * as selected, and callback receives the tapped service.
     */
    constructor(
        services: Set<PlaceService>,
        context: Context,
        someFunction: (PlaceService) -> Unit
    ) {
        this.viewType = viewTypeDefault
        this.items = PlaceService.values().toList<PlaceService>()
        this.selection = services
        this.context = context
        this.callback = someFunction
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            viewTypeDefault -> {
                items.size
            }
            viewTypeReview -> {
                items.size
            }
            else -> {
                items.size
            }
        }
    }

    /**
     * The holder type is chosen by the adapter-wide viewType, not by the per-position type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            viewTypeDefault -> {
                val viewHolder = holder as ServiceViewHolder

                val service = items[position] as PlaceService

                val context = this.context as Context
                val title = context.resources.getString(service.titleResource)
                viewHolder.title.text = title

                val imageId = service.imageResource
                viewHolder.icon.setImageResource(imageId)

                val selected = (selection as Set<*>).contains(service)
                if (selected) {
                    viewHolder.container.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.rounded_gradient_selection
                    )
                    viewHolder.icon.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.rounded_primary_title_background
                    )
                } else {
                    viewHolder.container.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.rounded_gradient
                    )
                    viewHolder.icon.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.rounded_primary_title_background_unselected
                    )
                }
            }
        }
    }

    /**
     * The viewType parameter is ignored. All rows use the layout fixed by the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            viewTypeDefault -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)

                val photoView = inflater.inflate(
                    R.layout.itemlist_item,
                    parent,
                    false
                )

                val viewHolder = ServiceViewHolder(photoView)
                // The click listener is attached once per holder and resolves the position when
                // clicked, so it stays correct through recycling.
                val listener = ActionInvoker(this, 0)
                // The position is read at click time rather than captured at bind time, so the
                // invoker gets the holder's current adapter position after inserts or moves. It can
                // be RecyclerView.NO_POSITION while the holder is being removed.
                viewHolder.itemView.setOnClickListener {
                    listener.invoke(viewHolder.bindingAdapterPosition, viewHolder.itemViewType)
                }
                return viewHolder
            }
            else -> throw IllegalStateException("Review mode is not in the build yet")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            else -> {
                super.onViewRecycled(holder)
            }
        }
    }
}
