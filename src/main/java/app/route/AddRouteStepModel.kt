/*
 * Holds a guide id and a place id as a value object whose equality and hash depend only on those
 * two strings.
 */
package app.route

class AddRouteStepModel(val guideId: String, val placeId: String) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AddRouteStepModel) return false
    if (guideId != other.guideId) return false
    if (placeId != other.placeId) return false
    return true
  }

  override fun hashCode(): Int {
    // Both ids feed the hash, so the result is (guideId.hashCode() * 31 + placeId.hashCode()) *
    // 31.
    var result = guideId.hashCode()
    result *= 31
    result += placeId.hashCode()
    result *= 31
    return result
  }

  override fun toString(): String {
    return "AddRouteStepModel(guideId=$guideId, placeId=$placeId, description=)"
  }
}
