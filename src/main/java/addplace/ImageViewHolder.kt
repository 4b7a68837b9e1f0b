package addplace

import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Views are looked up once per holder so binding does not search the layout again.
 */
public final class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    public final val actionButton: MaterialButton = view.findViewById(2131230843)
    
    
    public final val cardView: MaterialCardView = view.findViewById(2131231151)
    
    
    public final val imageView: ImageView = view.findViewById(2131231150)
    
    
    public final val removeButton: ImageButton = view.findViewById(2131231010)
}
