// Part of the backend stand-in (see Backend.kt): JSON, form and multipart bodies read and written as plain maps.
package backend

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.Buffer
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An error answer: the status code and the reason in the error body. */
class HttpFailure(val code: Int, val reason: String) : Exception(reason)

/** One multipart part: its text, or its bytes and content type when it is a file. */
class FormPart(val name: String, val bytes: ByteArray, val contentType: String?, val isFile: Boolean) {
    val text: String get() = String(bytes)
}

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun write(value: Any?): String = adapter.toJson(value)

    @Suppress("UNCHECKED_CAST")
    fun readObject(body: String): Map<String, Any?> =
        runCatching { adapter.fromJson(body) as Map<String, Any?> }.getOrNull() ?: throw HttpFailure(400, "Invalid JSON body")

    /** ISO 8601 in UTC with milliseconds, as the app's CustomDateAdapter reads it. */
    fun date(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(date)

    fun form(body: String): Map<String, String> = body.split("&").filter { it.contains("=") }.associate {
        val (key, value) = it.split("=", limit = 2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    fun multipart(contentType: String?, body: Buffer): List<FormPart> {
        val boundary = contentType?.toMediaType()?.parameter("boundary") ?: throw HttpFailure(400, "Expected a multipart body")
        val parts = ArrayList<FormPart>()
        MultipartReader(body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                parts.add(
                    FormPart(name, part.body.readByteArray(), part.headers["Content-Type"], disposition.contains("filename="))
                )
            }
        }
        return parts
    }
}
