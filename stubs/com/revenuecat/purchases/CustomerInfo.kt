// Stands in for RevenueCat's CustomerInfo: the customer's entitlements.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos)
