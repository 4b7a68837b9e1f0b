package app.placedetails.ui

import android.view.View
import addplace.ItemListAdapter
import com.melvozo.campernight.model.Review

class ReviewClickListener(
    private val presenter: ItemListAdapter,
    private val review: Review,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            // Both branches require the adapter's fields to hold ReviewActionLambda instances,
            // otherwise the cast throws.
            0 -> (presenter.context as ReviewActionLambda).invoke(review)
            else -> (presenter.callback as ReviewActionLambda).invoke(review.userId)
        }
    }
}
