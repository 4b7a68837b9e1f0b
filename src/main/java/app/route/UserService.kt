/*
 * Gives access to the user endpoints held by RestProvider.
 */
package app.route

import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.service.UserEndpoints

class UserService {
  val userEndpoints: UserEndpoints = RestProvider.userEndpoints
}
