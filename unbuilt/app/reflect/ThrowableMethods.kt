/*
 * Looks up Throwable's public addSuppressed and getSuppressed methods by reflection once, on first
 * use of the object.
 */
package app.reflect

import java.lang.reflect.Method

// Reflective handles to Throwable's suppression methods.
object ThrowableMethods {
    /**
     * Only the one-Throwable-parameter overload matches; null if none is found.
     */
    val addSuppressedMethod: Method? = Throwable::class.java.methods.find {
        it.name == "addSuppressed"
                && it.parameterTypes.size == 1
                && it.parameterTypes[0] == Throwable::class.java
    }

    val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
        it.name == "getSuppressed"
    }
}
