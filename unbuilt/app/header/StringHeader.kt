/*
 * Wraps one string as a header value, with equality and hashing based only on that string.
 */
package app.header

class StringHeader(val value: String) {

    override fun equals(other: Any?): Boolean {
        if (other is StringHeader) {
            return this.value == other.value;
        }
        return false

    }

    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        // Gives text such as StringHeaderFactory{value='x'}.
        return "StringHeaderFactory{" +
                "value='" + value + '\''.toString() +
                '}'.toString()
    }
}
