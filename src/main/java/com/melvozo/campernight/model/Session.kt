/*
 * Pairs a token string with a User value.
 */
package com.melvozo.campernight.model

data class Session (
    val token: String,
    val user: User
)
