package com.melvozo.campernight.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Moshi adapter for dates as the API writes them: ISO 8601 in UTC, with or without milliseconds
 * (e.g. "2024-05-01T10:15:30.000Z").
 */
class CustomDateAdapter {

    /**
     * A new formatter on each call, since SimpleDateFormat is not thread-safe.
     */
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @ToJson
    fun toJson(date: Date): String = format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)

    @FromJson
    fun fromJson(json: String): Date =
        try {
            // XXX accepts "Z" or offsets like "+02:00". A value without milliseconds fails here
            // and is parsed by the second pattern.
            format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(json)!!
        } catch (e: ParseException) {
            format("yyyy-MM-dd'T'HH:mm:ssXXX").parse(json)!!
        }
}
