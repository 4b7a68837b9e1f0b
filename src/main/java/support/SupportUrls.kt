package support

import android.content.Context

/**
 * Address of the contact-support page, carrying the signed-in user's id when there is one.
 */
object SupportUrls {
    /**
     * A null userId still leaves the user key in the address, with an empty value.
     */
    fun build(context: Context, userId: String?): String =
        "https://roadrest.example/contact/?app=${context.packageName}&user=${userId.orEmpty()}"
}
