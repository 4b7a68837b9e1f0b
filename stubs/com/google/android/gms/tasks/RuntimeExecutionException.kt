// Stands in for Play services' RuntimeExecutionException: Task.result's wrapper of a failed task's exception.
package com.google.android.gms.tasks

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
