// Stands in for Play Core's Task: an already finished task that hands its result to listeners.
package com.google.android.play.core.tasks

class Task<T>(private val value: T) {
    /**
     * Never fails here; Play Core's tasks can fail.
     */
    val isSuccessful: Boolean get() = true
    val result: T get() = value

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}
