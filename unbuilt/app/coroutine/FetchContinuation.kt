/*
 * Keeps the state of a suspended RouteRepository.fetch call. On resume it stores the result, flags
 * label and calls fetch again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.repository.RouteRepository
import app.request.Request
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation frame for a suspended call to RouteRepository.fetch.
class FetchContinuation(val repository: RouteRepository, completion: ContinuationImpl?) : ContinuationImpl(completion) {
        var request: Request? = null
        var result: Any? = null
        var label: Int = 0
        override fun invokeSuspend(result: Result<Any?>): Any? {
          this.result = result
          // Or-ing with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a
          // label of 2 becomes -2147483646.
          this.label = this.label or Integer.MIN_VALUE
          return repository.fetch(null, this)
        }
      }
