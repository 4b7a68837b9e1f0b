/*
 * Six-decimal text for a double, with any locale comma replaced by a dot.
 */
package com.melvozo.campernight.model

val Double.locationDecimals: String
    get() = "%.6f".format(this).replace(",", ".")
