/*
 * Auth state holding the signed-in user; set on login and by publishCurrentUser.
 */
package app.userprofile

import com.melvozo.campernight.model.User

class LoggedInState(
    val user: User,
) : AuthState()
