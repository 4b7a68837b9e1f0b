// Stands in for androidx.activity.OnBackPressedDispatcher: hands a back press to the last enabled
// callback added (lifecycle-bound ones only while their owner is started, dropped when it is
// destroyed); with none, runs the activity's own back behaviour.
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnBackPressedDispatcher(private val fallback: Runnable?) {
    private val callbacks = ArrayList<OnBackPressedCallback>()
    private val active = HashSet<OnBackPressedCallback>()

    fun addCallback(callback: OnBackPressedCallback) {
        callbacks.add(callback)
        active.add(callback)
        callback.cancellables.add { callbacks.remove(callback); active.remove(callback) }
    }

    fun addCallback(owner: LifecycleOwner, callback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // Here the callback keeps this position for good; in the real dispatcher each ON_START
        // re-adds it at the end, so after a restart it outranks callbacks that were added earlier.
        callbacks.add(callback)
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> active.add(callback)
                    Lifecycle.Event.ON_STOP -> active.remove(callback)
                    Lifecycle.Event.ON_DESTROY -> callback.remove()
                    else -> {}
                }
            }
        }
        lifecycle.addObserver(observer)
        callback.cancellables.add {
            callbacks.remove(callback)
            active.remove(callback)
            lifecycle.removeObserver(observer)
        }
    }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.isEnabled && it in active }
        if (callback != null) {
            callback.handleOnBackPressed()
        } else {
            fallback?.run()
        }
    }
}
