package params

/**
 * The parameters sent with the add place analytics events, filled as the form is saved.
 */
object AddPlaceAnalyticsParams {
    /**
     * One map for the whole process, and its entries stay until they are replaced or removed.
     */
    val params = mutableMapOf<String, String>()
}
