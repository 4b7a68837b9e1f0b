/*
 * Immutable pair of a discount amount and the offer text the paywall shows for it.
 */
package app.paywall

data class SpecialOffer(
    val discount: Double,
    val text: String
)
