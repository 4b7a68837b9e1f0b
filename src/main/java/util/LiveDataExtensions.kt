package util

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value to itself, so observers see a collection that was changed in place.
 */
fun <T> MutableLiveData<T>.notifyChanged() {
    // LiveData does not compare values, so setting the same reference still raises the version and
    // notifies observers. It must run on the main thread, as setValue requires.
    value = value
}
