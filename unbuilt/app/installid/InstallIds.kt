/*
 * Value holder for install identifiers in which only the Crashlytics install id is required.
 * Equality, hashing and toString use all three fields.
 */
package app.installid

class InstallIds(
  crashlyticsInstallId: String?,
  val firebaseInstallationId: String?,
  val firebaseAuthenticationToken: String?,
) {
  /**
   * Passing null here throws NullPointerException when the object is constructed.
   */
  val crashlyticsInstallId: String =
    crashlyticsInstallId ?: throw NullPointerException("Null crashlyticsInstallId")

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other is InstallIds) {
      return crashlyticsInstallId == other.crashlyticsInstallId &&
        firebaseInstallationId == other.firebaseInstallationId &&
        firebaseAuthenticationToken == other.firebaseAuthenticationToken
    }
    return false
  }

  override fun hashCode(): Int {
    // Each field is mixed in with xor and then multiplied by 1000003, and a null field counts as
    // 0.
    var hash = (crashlyticsInstallId.hashCode() xor 1000003) * 1000003
    hash = (hash xor (firebaseInstallationId?.hashCode() ?: 0)) * 1000003
    return hash xor (firebaseAuthenticationToken?.hashCode() ?: 0)
  }

  override fun toString(): String =
    "InstallIds{crashlyticsInstallId=$crashlyticsInstallId, firebaseInstallationId=$firebaseInstallationId, firebaseAuthenticationToken=$firebaseAuthenticationToken}"
}
