// Stands in for RevenueCat's PackageType: the duration a package sells.
package com.revenuecat.purchases

enum class PackageType { WEEKLY, MONTHLY, ANNUAL, LIFETIME }
