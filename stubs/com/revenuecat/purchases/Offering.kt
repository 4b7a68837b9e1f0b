// Stands in for RevenueCat's Offering: a set of packages shown together, with the metadata set for it in the dashboard.
package com.revenuecat.purchases

class Offering(
    val identifier: String,
    val metadata: Map<String, Any>,
    val availablePackages: List<Package>,
) {
    fun getMetadataString(key: String, default: String): String = metadata[key] as? String ?: default
}
