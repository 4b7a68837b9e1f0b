/*
 * Holds the views of one image cell, found by id once when the holder is created: a card, an
 * image, an add button and a remove button. Each id must exist in the inflated layout, because the
 * fields are non-null.
 */
package addplace

import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.melvozo.campernight.R

public final class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    public final val actionButton: MaterialButton = view.findViewById(R.id.image_add_button)
    
    
    public final val cardView: MaterialCardView = view.findViewById(R.id.image_card)
    
    
    public final val imageView: ImageView = view.findViewById(R.id.image_view)
    
    
    public final val removeButton: ImageButton = view.findViewById(R.id.image_remove_button)
}
