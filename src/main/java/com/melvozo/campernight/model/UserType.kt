/*
 * Lists two user kinds, each carrying a matching type string.
 */
package com.melvozo.campernight.model

enum class UserType (val type: String) {
    PRIVATE("PRIVATE"),
    PUBLIC("PUBLIC")
}
