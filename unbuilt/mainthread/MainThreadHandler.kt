/*
 * Exposes a main-thread coroutine dispatcher backed by an asynchronous Handler that is created
 * through reflection.
 */
package mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

object MainThreadHandler {
  @Volatile
  private var choreographer: Choreographer? = null

  // Created eagerly; stays null when the main looper or Handler.createAsync is unavailable.
  private val asyncHandler: HandlerContext? =
    runCatching { HandlerContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()

  fun createAsyncHandler(looper: Looper): Handler {
    // Looked up by reflection rather than called directly; invoked with a null receiver because
    // createAsync is static.
    val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
    return createAsync.invoke(null, looper) as Handler
  }
}
