package app.data

import com.melvozo.campernight.service.RoutesEndpoints
import com.melvozo.campernight.service.RestProvider

/**
 * Holds nothing but the endpoints field, which is set once at construction.
 */
class RouteRepository {
  /**
   * Shares the guides endpoint instance held by RestProvider rather than building one here.
   */
  val endpoints: RoutesEndpoints = RestProvider.routesEndpoints
}
