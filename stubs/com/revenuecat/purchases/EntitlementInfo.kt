// Stands in for RevenueCat's EntitlementInfo: one entitlement and whether it is active.
package com.revenuecat.purchases

class EntitlementInfo(val identifier: String, val isActive: Boolean)
