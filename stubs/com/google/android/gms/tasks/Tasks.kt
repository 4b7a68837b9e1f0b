// Stands in for Play services' Tasks: tasks that have already completed.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = Task<TResult>().apply { complete(result, null) }

    @JvmStatic
    fun <TResult> forException(exception: Exception): Task<TResult> = Task<TResult>().apply { complete(null, exception) }
}
