// Stands in for Play services' Task: a result or an exception that arrives once; complete listeners
// are called on the main thread (at once queued when the task has already completed).
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

open class Task<TResult> {
    private var value: TResult? = null
    private val listeners = ArrayList<OnCompleteListener<TResult>>()

    var isComplete = false
        private set

    var exception: Exception? = null
        private set

    val isSuccessful: Boolean get() = isComplete && exception == null

    @Suppress("UNCHECKED_CAST")
    val result: TResult
        get() {
            check(isComplete) { "Task is not yet complete" }
            exception?.let { throw RuntimeExecutionException(it) }
            return value as TResult
        }

    /** Throws the task's exception itself when it is of the given type. */
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult {
        exception?.let { if (exceptionType.isInstance(it)) throw exceptionType.cast(it)!! }
        return result
    }

    /** The listener is dropped once the activity is destroyed. */
    fun addOnCompleteListener(activity: android.app.Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
        addOnCompleteListener { if (!activity.isDestroyed) listener.onComplete(it) }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        synchronized(this) {
            if (!isComplete) {
                listeners.add(listener)
                return this
            }
        }
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> =
        addOnCompleteListener { if (it.isSuccessful) listener.onSuccess(it.result) }

    /** Completes the task (TaskCompletionSource's work); the first outcome wins. */
    fun complete(result: TResult?, error: Exception?) {
        val waiting = synchronized(this) {
            if (isComplete) return
            value = result
            exception = error
            isComplete = true
            ArrayList(listeners).also { listeners.clear() }
        }
        Handler(Looper.getMainLooper()).post { waiting.forEach { it.onComplete(this) } }
    }
}
