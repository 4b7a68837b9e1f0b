/*
 * Makes threads for executors. The factory is its own AtomicLong counter, so each new thread gets
 * a larger number, starting at 1. nonBlockingThread picks NamedThread over a plain Thread.
 */
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

/**
 * Creates daemon threads named with the given prefix and a running number, at the given priority.
 */
class NamedThreadFactory(
    private val prefix: String,
    private val priority: Int,
    private val nonBlockingThread: Boolean
) : AtomicLong(), ThreadFactory {
    /**
     * Uses normal priority and plain Threads.
     */
    constructor(prefix:String) : this(prefix, Thread.NORM_PRIORITY, false)

    override fun newThread(r: Runnable): Thread {
        // With prefix "io", the first thread is named "io-1" and the second "io-2".
        val name = prefix + '-'.toString() + incrementAndGet()
        val thread = if (nonBlockingThread) {
            NamedThread(r, name)
        } else  {
            Thread(r, name)
        }
        thread.setPriority(priority)
        thread.setDaemon(true)
        return thread
    }

    override fun toString(): String {
        return "RxThreadFactory[$prefix]"
    }
}
