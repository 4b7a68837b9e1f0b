package event

/**
 * Wraps a one-shot value (a message to show once): the first reader gets it, later readers get
 * null, so an observer that attaches again does not show it twice.
 */
class ConsumableEvent<out T>(private val content: T) {
    private var handled = false

    /**
     * The first call marks the event handled, and every later call returns null.
     */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
