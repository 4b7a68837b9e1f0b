/*
 * Moshi adapter pair that converts between the flat wire form PlaceJson and the Place model.
 * Reading builds a Location from the separate latitude and longitude, and turns the type, partner
 * and emblem strings into enum constants, with a fallback when a name is unknown. Writing does the
 * reverse. All other fields pass through unchanged in both directions.
 */
package com.melvozo.campernight.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PlaceAdapter {

    @FromJson
    fun placeFromJson(placeJson: PlaceJson): Place {
        val location = Location(placeJson.latitude, placeJson.longitude)
        // An unknown type name makes valueOf throw, and the place is then read as PARKING instead
        // of failing the whole parse.
        val type = try {
            PlaceType.valueOf(placeJson.type)
        } catch (e: IllegalArgumentException) {
            PlaceType.PARKING
        }
        // A missing partner stays null, and an unrecognised one is also turned into null rather
        // than throwing.
        val partner = try {
            placeJson.partner?.let { Partner.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
        val emblem = try {
            // Emblem is uppercased before lookup, so a lowercase name still matches an uppercase
            // constant; type and partner are matched exactly as sent.
            placeJson.emblem?.uppercase()?.let { Emblem.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
        return Place(
            id = placeJson.id,
            title = placeJson.title,
            description = placeJson.description,
            type = type,
            services = placeJson.services,
            images = placeJson.images,
            address = placeJson.address,
            location = location,
            createdAt = placeJson.createdAt,
            updatedAt = placeJson.updatedAt,
            isReported = placeJson.isReported,
            userId = placeJson.userId,
            userInstagram = placeJson.userInstagram,
            userVerified = placeJson.userVerified,
            user = placeJson.user,
            website = placeJson.website,
            phone = placeJson.phone,
            email = placeJson.email,
            reviewSummary = placeJson.reviewSummary,
            reviews = placeJson.reviews,
            partner = partner,
            partnerId = placeJson.partnerId,
            emblem = emblem,
            bookingUrl = placeJson.bookingUrl
        )
    }

    @ToJson
    fun placeToJson(place: Place): PlaceJson {
        return PlaceJson(
            id = place.id,
            title = place.title,
            description = place.description,
            type = place.type.toString(),
            services = place.services,
            images = place.images,
            address = place.address,
            latitude = place.location.latitude,
            longitude = place.location.longitude,
            createdAt = place.createdAt,
            updatedAt = place.updatedAt,
            isReported = place.isReported,
            userId = place.userId,
            userInstagram = place.userInstagram,
            userVerified = place.userVerified,
            user = place.user,
            website = place.website,
            phone = place.phone,
            email = place.email,
            reviewSummary = place.reviewSummary,
            reviews = place.reviews,
            partner = place.partner?.toString(),
            partnerId = place.partnerId,
            emblem = place.emblem?.toString(),
            bookingUrl = place.bookingUrl
        )
    }

}
