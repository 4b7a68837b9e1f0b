/*
 * Wraps a one-argument function as a LiveData Observer that passes each new value to it; equality
 * and hash follow the wrapped function.
 */
package addplace

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AddPlaceObserver(private val kind: Int, private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(t: Any?) { function((t)) }
}
