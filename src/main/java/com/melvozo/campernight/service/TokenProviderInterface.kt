/*
 * Reads and saves the auth token as a plain string.
 */
package com.melvozo.campernight.service

interface TokenProviderInterface {

    fun fetchAuthToken(): String

    fun saveAuthToken(token: String)

}
