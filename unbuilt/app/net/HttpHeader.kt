/*
 * Immutable name/value pair for an HTTP header with value-based equality.
 */
package app.net

import android.text.TextUtils

class HttpHeader(
    val name: String,
    val value: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The exact class must match, so an instance of a subclass never equals a plain
        // HttpHeader.
        val otherHeader = if (other != null && HttpHeader::class.java == other.javaClass) other as HttpHeader else null
        if (otherHeader == null) {
            return false
        }

        return TextUtils.equals(name, otherHeader.name) && TextUtils.equals(value, otherHeader.value)
    }

    override fun hashCode(): Int {
        // The hash is built from the same two fields that equals compares, keeping the two
        // consistent.
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString() =
        "Header[name=$name,value=$value]"
}
