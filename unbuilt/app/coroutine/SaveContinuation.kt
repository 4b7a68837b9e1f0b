/*
 * Keeps the state of a suspended JsonCodec.save call. On resume it stores the result, sets the
 * sign bit of label and calls save again with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.response.Response
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation frame for a suspended call to JsonCodec.save.
class SaveContinuation(val codec: JsonCodec, completion: ContinuationImpl?) : ContinuationImpl(completion) {
      var response: Response? = null
      var result: Any? = null
      var label: Int = 0
      override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return codec.save(null, this)
      }
}
