/*
 * Pairs a qualified name with a function for use as a map or set key. Equality and hashCode depend
 * only on fqName, so two keys with the same name but different functions are equal.
 */
package app.reflect

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.name.FqName

class FqNameKey(val fqName: FqName, function: () -> Any?) {
    /**
     * Throws ClassCastException unless the given function is a Lambda.
     */
    val function: Lambda<*> = function as Lambda<*>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != FqNameKey::class.java) {
            return false
        }
        other as FqNameKey

        if (fqName != other.fqName) {
            return false
        }

        return true
    }

    override fun hashCode() = fqName.hashCode()
}
