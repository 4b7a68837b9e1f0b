// Stands in for RevenueCat's Package: one store product offered under an identifier and a duration type.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)
