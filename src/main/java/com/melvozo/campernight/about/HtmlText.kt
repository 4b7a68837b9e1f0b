package com.melvozo.campernight.about

import android.content.Context
import android.text.Html
import android.text.style.URLSpan
import androidx.annotation.StringRes

/**
 * The link target of an HTML string resource (its first <a href>); the text itself when it holds no
 * link.
 */
fun convertHtmlTextToTag(context: Context, @StringRes resId: Int): String {
    val html = context.getString(resId)
    val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    // Only the first link counts. With no link, the raw resource string is returned, tags
    // included.
    return spanned.getSpans(0, spanned.length, URLSpan::class.java).firstOrNull()?.url ?: html
}
