package app.routes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melvozo.campernight.R
import com.melvozo.campernight.model.GuideStep

/**
 * A route's stops as rows (GuideViewHolder): the place's first photo, its title and the stop's
 * notes; a tap hands the step to onClick.
 */
class GuideStepsAdapter(
    private val steps: List<GuideStep>,
    private val glide: RequestManager,
    private val onClick: (Any?) -> Unit,
) : RecyclerView.Adapter<GuideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder =
        GuideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_guide_step, parent, false))

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val step = steps[position]
        holder.titleText.text = step.place.title
        holder.detailsText.text = step.description
        // A place with no photos loads null, which clears the thumbnail instead of keeping a
        // recycled row's image.
        glide.load(step.place.images.firstOrNull()).into(holder.thumbnail)
        // Captures the step itself, not its position, so the listener gets the item bound here.
        holder.itemView.setOnClickListener { onClick(step) }
    }
}
