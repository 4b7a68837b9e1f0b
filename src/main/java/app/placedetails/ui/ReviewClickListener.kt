/*
 * Forwards a review-row click to a ReviewActionLambda held by the adapter. Type 0 passes the
 * review through the adapter's context. Other types pass the user id through its callback.
 */
package app.placedetails.ui

import android.view.View
import addplace.ItemListAdapter
import com.melvozo.campernight.model.Review

class ReviewClickListener(
    private val adapter: ItemListAdapter,
    private val review: Review,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> (adapter.context as ReviewActionLambda).invoke(review)
            else -> (adapter.callback as ReviewActionLambda).invoke(review.userId)
        }
    }
}
