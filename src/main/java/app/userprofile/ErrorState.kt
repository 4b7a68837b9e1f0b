/*
 * Error auth state: a message plus the previously loaded user, or null.
 */
package app.userprofile

import com.melvozo.campernight.model.User

class ErrorState(
    val message: String,
    val user: User?,
) : AuthState()
