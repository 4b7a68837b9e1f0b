/*
 * Holds one place record as an immutable data class. The kind is a plain String rather than
 * PlaceType, amenities are PlaceService values and reviews are Review objects, while the nullable
 * fields such as contacts, partner data, emblem and booking link may be absent.
 */
package com.melvozo.campernight.model

import java.util.Date

data class PlaceJson(
    val id: String,
    val title: String,
    val description: String,
    val type: String,
    val services: List<PlaceService>,
    val images: List<String>,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val createdAt: Date,
    val updatedAt: Date,
    val isReported: Boolean,
    val userId: String,
    val userInstagram: String?,
    val userVerified: Boolean,
    val user: User,
    val website: String?,
    val phone: String?,
    val email: String?,
    val reviewSummary: ReviewSummary,
    val reviews: List<Review>,
    val partner: String?,
    val partnerId: String?,
    val emblem: String?,
    val bookingUrl: String?,
)
