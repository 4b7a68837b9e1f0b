/*
 * Value object that pairs a library name with a non-null version. A null version throws
 * NullPointerException at construction.
 */
package app.license

class LibraryVersion(val libraryName: String, version: String?) {
    val version: String = version ?: throw NullPointerException("Null version")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other is LibraryVersion) {
            return libraryName == other.libraryName && version == other.version
        }
        return false
    }

    override fun hashCode(): Int {
        var h = 1
        // Starting from 1, each field is folded in by multiplying by 1000003, which wraps on Int
        // overflow, and then xor-ing in that field's hash.
        h *= 1000003
        h = h xor libraryName.hashCode()
        h *= 1000003
        h = h xor version.hashCode()
        return h
    }

    override fun toString(): String {
        return "LibraryVersion{libraryName=$libraryName, version=$version}"
    }
}
