package com.melvozo.campernight

/**
 * The build's constants (what the Android build generates as BuildConfig).
 */
object BuildConfig {
    /**
     * Compile-time constants are inlined into their callers, so a changed value needs those
     * callers recompiled.
     */
    const val DEBUG = false
    const val APPLICATION_ID = "com.melvozo.campernight"
    const val VERSION_NAME = "4.1.0"
}
