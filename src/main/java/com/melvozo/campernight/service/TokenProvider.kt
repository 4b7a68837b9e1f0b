/*
 * Stores and reads the API auth token in a private SharedPreferences file, behind
 * TokenProviderInterface.
 */
package com.melvozo.campernight.service

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TokenProvider(context: Context) : TokenProviderInterface {

    companion object {
        const val TOKENS_FILE = "com.melvozo.campernight.auth_data"
        const val API_TOKEN_KEY = "API_TOKEN_KEY"
    }

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(TOKENS_FILE,
        Context.MODE_PRIVATE)

    override fun fetchAuthToken(): String {
        // A missing or null entry comes back as an empty string, never null.
        return sharedPreferences.getString(API_TOKEN_KEY, null) ?: ""
    }

    override fun saveAuthToken(token: String) {
        // Overwrites any earlier token under the same key; writes are asynchronous.
        sharedPreferences.edit {
            putString(API_TOKEN_KEY, token)
            apply()
        }
    }

}
