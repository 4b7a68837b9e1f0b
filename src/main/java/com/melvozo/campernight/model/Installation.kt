/*
 * Plain record of device and app details; pushToken may be null.
 */
package com.melvozo.campernight.model

data class Installation(
    val pushToken: String?,
    val device: String,
    val osVersion: String,
    val appVersion: String,
    val locale: String
)
