package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * View binding of R.layout.user_reviews_fragment.
 */
class UserReviewsBinding(
    val root: ConstraintLayout,
    val reviewsList: RecyclerView,
    val emptyText: TextView,
    val titleText: TextView
)
