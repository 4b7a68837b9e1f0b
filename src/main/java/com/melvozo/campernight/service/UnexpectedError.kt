/*
 * Error type for failures without a specific cause; prints its own name.
 */
package com.melvozo.campernight.service

class UnexpectedError : Error() {
    override fun toString(): String {
        return "UnexpectedError"
    }
}
