/*
 * Holds a server error flag and its reason text.
 */
package com.melvozo.campernight.service

data class ServerErrorResponse(val `error`: Boolean, val `reason`: String)
