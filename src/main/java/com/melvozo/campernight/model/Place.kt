/*
 * Immutable place record that can be passed in a Parcel and drawn as a map cluster marker, with
 * its identity taken from its id alone rather than from all of its fields.
 */
package com.melvozo.campernight.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Place(
    val id: String,
    // JVM getter is renamed so it does not clash with ClusterItem.getTitle()
    @get:JvmName("getTitle_") val title: String,
    val description: String,
    val type: PlaceType,
    val services: List<PlaceService>,
    val images: List<String>,
    val address: String,
    val location: Location,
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
    val partner: Partner?,
    val partnerId: String?,
    val emblem: Emblem?,
    val bookingUrl: String?
) : Parcelable, ClusterItem {
    override fun getTitle(): String = title

    override fun getSnippet(): String? = null

    /**
     * A null user gives null on the right, and since userId is a non-null String the result is
     * then false.
     */
    fun belongsToUser(user: User?) = userId == user?.id

    override fun getPosition(): LatLng = location.latlng

    override fun getZIndex(): Float? = 1f

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Overrides the data-class equality, so two places with the same id but different titles or
     * reviews compare equal; hashCode above hashes only id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Place && other.id == this.id
    }

    val deeplinkURL : String get() =
        "https://www.placesapp.example/place/$id"

    fun getCopyCoordinates(): String = "${location.latitude.locationDecimals}, ${location.longitude.locationDecimals}"
}
