/*
 * Marks a guide as PRIVATE or PUBLIC through Guide.type.
 */
package com.melvozo.campernight.model

enum class GuideType {
    PRIVATE,
    PUBLIC
}
