/*
 * The web addresses the About screen opens. They are compile-time constants and can be used
 * wherever a constant expression is required.
 */
package com.melvozo.campernight.about

/**
 * The app's web pages that the About screen opens.
 */
object Urls {
    const val PRIVACY_POLICY = "https://www.legal.example/privacy-policy/"
    const val TERMS_AND_CONDITIONS = "https://www.legal.example/terms-conditions/"
    const val SUPPORT = "https://roadrest.example/support/"
    const val FAQ = "https://roadrest.example/faqs/"
    /**
     * HELP_ES and HELP_CAT are separate help pages, kept apart from FAQ and SUPPORT.
     */
    const val HELP_ES = "https://roadrest.example/es/ayuda/"
    const val HELP_CAT = "https://roadrest.example/ca/ajuda/"
}
