// Stands in for Play Core's OnCompleteListener: told when a Task finishes.
package com.google.android.play.core.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
