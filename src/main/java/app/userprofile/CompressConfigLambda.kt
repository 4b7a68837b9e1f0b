/*
 * Configures image compression: kind 0 applies the library's default constraint to the received
 * Compression, while other kinds only require a non-null argument.
 */
package app.userprofile

import id.zelory.compressor.Compression
import id.zelory.compressor.constraint.default

class CompressConfigLambda(val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(`object`: Any?) {
        when (kind) {
            0 -> {
                (`object` as Compression).default()
            }
            else -> {
                // Throws NullPointerException on null and otherwise does nothing.
                `object`!!
            }
        }
    }

    companion object {

        val compressConfig: CompressConfigLambda = CompressConfigLambda(0)
        val ignoreResult: CompressConfigLambda = CompressConfigLambda(1)
    }

}
