/*
 * Backs a RecyclerView in one of two modes fixed by the constructor used. In the service picker it
 * lists every PlaceService value with the chosen ones highlighted. In the review list the viewer's
 * own reviews get an edit button and others get a translate button. The fields context, selection
 * and callback are typed Any and hold different things per mode, so each branch casts them to what
 * its constructor stored. Service rows send clicks through ClickHandler kind 0 to ActionInvoker
 * kind 0, which hands items[position] to the callback.
 */
package addplace

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.Review
import app.home.TranslationIdle
import placedetails.PlaceReviewViewHolder
import app.placedetails.ui.ReviewActionLambda
import app.placedetails.ui.ReviewClickListener

class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a Context in service mode but the onEdit lambda in review mode; only the service
     * branch casts it to Context.
     */
    val context: Any
    lateinit var items: List<Any>
    /**
     * The set of selected services in service mode, or the current user id in review mode.
     */
    lateinit var selection: Any
    /**
     * onServiceClick in service mode, onDelete in review mode.
     */
    val callback: Any
    private val viewTypeReview = 1
    private val viewTypeDefault = 0
    /**
     * Adapter mode, set once by the constructor. It is not RecyclerView's per-item view type, so
     * all rows in one adapter share a layout.
     */
    val viewType: Int

    constructor(
        services: Set<PlaceService>,
        context: Context,
        onServiceClick: (PlaceService) -> Unit
    ) {
        this.viewType = viewTypeDefault
        // Every enum value is listed in declaration order; the services set only changes
        // highlighting.
        this.items = PlaceService.values().toList<PlaceService>()
        this.selection = services
        this.context = context
        this.callback = onServiceClick
    }

    constructor(
        items: List<Review>,
        userId: String,
        onEdit: ReviewActionLambda,
        onDelete: ReviewActionLambda
    ) {
        this.viewType = viewTypeReview
        this.items = items
        this.selection = userId
        this.context = onEdit
        this.callback = onDelete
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
                    // Container and icon backgrounds are set in both branches so a recycled holder
                    // never keeps the previous row's highlight.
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
            else -> {
                val viewHolder = holder as PlaceReviewViewHolder
                val item = items[position] as Review

                viewHolder.bind(item)

                val translateButton = viewHolder.translateButton
                // Both buttons are hidden first and exactly one is then shown, clearing whatever a
                // recycled holder had.
                translateButton.visibility = View.GONE
                val editButton = viewHolder.editButton
                editButton.visibility = View.GONE
                // The author button gets the delete listener; its visibility is not changed here.
                val deleteButton = viewHolder.authorButton

                // Uses equality between a String and Any: only a review whose userId equals the
                // stored user id shows edit, and every other review shows translate instead.
                if (item.userId == selection) {
                    editButton.visibility = View.VISIBLE
                } else {
                    translateButton.visibility = View.VISIBLE
                }

                // Listeners are rebuilt on each bind so they act on the review now shown in this
                // holder.
                editButton.setOnClickListener(ReviewClickListener(this, item, 0))
                deleteButton.setOnClickListener(ReviewClickListener(this, item, 1))
                translateButton.setOnClickListener(
                    ClickHandler(
                        kind = 4,
                        target = viewHolder,
                        args = item
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the adapter mode; the viewType parameter is ignored.
        when (this.viewType) {
            viewTypeDefault -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)

                val itemView = inflater.inflate(
                    R.layout.itemlist_item,
                    parent,
                    false
                )

                val viewHolder = ServiceViewHolder(itemView)
                // One ActionInvoker per holder; the clicked position is resolved when the click
                // happens.
                val listener = ActionInvoker(this, 0)
                viewHolder.itemView.setOnClickListener(
                    ClickHandler(
                        kind = 0,
                        target = listener,
                        args = viewHolder
                    )
                )
                return viewHolder
            }
            viewTypeReview -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)

                val itemView = inflater.inflate(
                    R.layout.review_item,
                    parent,
                    false
                )

                // Review holders get no listeners here; their buttons are wired in
                // onBindViewHolder.
                val viewHolder = PlaceReviewViewHolder(itemView)
                return viewHolder
            }
            else -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)

                val itemView = inflater.inflate(
                    R.layout.review_item,
                    parent,
                    false
                )

                val viewHolder = PlaceReviewViewHolder(itemView)
                return viewHolder
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            viewTypeReview -> {
                val viewHolder = holder as PlaceReviewViewHolder
                super.onViewRecycled(holder)
                // Set after super so a holder reused for another review starts in the idle
                // translation state.
                viewHolder.state = TranslationIdle
            }
            else -> {
                super.onViewRecycled(holder)
            }
        }
    }
}
