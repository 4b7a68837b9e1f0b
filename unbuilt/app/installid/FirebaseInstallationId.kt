/*
 * Holds a Firebase installation id and auth token, either of which may be null.
 */
package app.installid

internal data class FirebaseInstallationId(
  val fid: String?,
  val authToken: String?,
)
