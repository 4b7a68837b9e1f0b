package app.data

import com.melvozo.campernight.service.ReviewsEndpoints
import com.melvozo.campernight.service.RestProvider

/**
 * Holds nothing but the endpoints field, which is set once at construction.
 */
class ReviewRepository {
  /**
   * Shares the reviews endpoint instance held by RestProvider rather than building one here.
   */
  val endpoints: ReviewsEndpoints = RestProvider.reviewsEndpoints
}
