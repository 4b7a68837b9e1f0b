package app.review.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.ReviewRepository
import com.melvozo.campernight.model.LoadableModel

/**
 * State of the add/edit review screen: the sending state and the reviews API it sends to.
 */
class ReviewViewModel : ViewModel() {
    val repository = ReviewRepository()
    /**
     * Starts at None, so no progress or result shows before a review is sent.
     */
    val state = MutableLiveData<LoadableModel<*>>(LoadableModel.None)
}
