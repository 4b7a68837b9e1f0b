// Stands in for RevenueCat's Offerings: the store's offerings by identifier and the current one.
package com.revenuecat.purchases

class Offerings(val current: Offering?, val all: Map<String, Offering>)
