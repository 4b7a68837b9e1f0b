// Part of the backend stand-in (see Backend.kt): the in-memory data and how the API renders it.
package backend

import java.util.Date
import java.util.Locale
import java.util.UUID

class UserRecord(
    val id: String,
    var name: String,
    var email: String?,
    val createdAt: Date = Date()
) {
    var profilePicture: String? = null
    var vehicleName: String? = null
    var vehicleType: String? = null
    var aboutMe: String? = null
    var instagram: String? = null
}

class PlaceRecord(val id: String, val userId: String, val createdAt: Date = Date()) {
    var title = ""
    var description = ""
    var type = "PARKING"
    var services: List<String> = emptyList()
    var images: List<String> = emptyList()
    var address = ""
    var latitude = 0.0
    var longitude = 0.0
    var updatedAt: Date = createdAt
    var website: String? = null
    var phone: String? = null
    var email: String? = null
    var partner: String? = null
    var partnerId: String? = null
    var emblem: String? = null
    var bookingUrl: String? = null
    val reports = ArrayList<String>()
}

class ReviewRecord(val id: String, val placeId: String, val userId: String, var rating: Int, var description: String) {
    var updatedAt = Date()
}

class StepRecord(val id: String, val placeId: String, var description: String) {
    var updatedAt = Date()
}

class GuideRecord(val id: String, val userId: String, var title: String, var description: String, var type: String) {
    val steps = ArrayList<StepRecord>()
    var updatedAt = Date()
}

class ImageRecord(val bytes: ByteArray, val contentType: String)

class BackendStore(private val imageUrl: (String) -> String) {
    val users = LinkedHashMap<String, UserRecord>()
    val sessions = HashMap<String, String>()
    val places = LinkedHashMap<String, PlaceRecord>()
    val favorites = HashMap<String, LinkedHashSet<String>>()
    val reviews = LinkedHashMap<String, ReviewRecord>()
    val guides = LinkedHashMap<String, GuideRecord>()
    val images = HashMap<String, ImageRecord>()
    val installations = ArrayList<Map<String, Any?>>()

    fun newId(): String = UUID.randomUUID().toString()

    fun clear() {
        listOf(users, sessions, places, favorites, reviews, guides, images).forEach { it.clear() }
        installations.clear()
    }

    fun storeImage(part: FormPart): String {
        val id = newId()
        images[id] = ImageRecord(part.bytes, part.contentType ?: "application/octet-stream")
        return imageUrl(id)
    }

    fun seedPlace(
        title: String, latitude: Double, longitude: Double, type: String, services: List<String>,
        description: String, address: String, ownerId: String = "seed", email: String? = null,
        bookingUrl: String? = null
    ): String {
        val owner = users.getOrPut(ownerId) { UserRecord(ownerId, "Campernight", null) }
        val place = PlaceRecord(newId(), owner.id)
        place.title = title
        place.latitude = latitude
        place.longitude = longitude
        place.type = type
        place.services = services
        place.description = description
        place.address = address
        place.email = email
        place.bookingUrl = bookingUrl
        places[place.id] = place
        return place.id
    }

    fun userJson(user: UserRecord, withEmail: Boolean = true): Map<String, Any?> = mapOf(
        "id" to user.id,
        "name" to user.name,
        "email" to if (withEmail) user.email else null,
        "profilePicture" to user.profilePicture,
        "vehicleName" to user.vehicleName,
        "aboutMe" to user.aboutMe,
        "createdAt" to Json.date(user.createdAt),
        "vehicleType" to user.vehicleType,
        "instagram" to user.instagram
    )

    fun placeReviews(placeId: String) = reviews.values.filter { it.placeId == placeId }

    fun reviewJson(review: ReviewRecord): Map<String, Any?> {
        val user = users.getValue(review.userId)
        return mapOf(
            "id" to review.id,
            "rating" to review.rating,
            "description" to review.description,
            "updatedAt" to Json.date(review.updatedAt),
            "userName" to user.name,
            "userId" to user.id,
            "placeId" to review.placeId,
            "userImage" to user.profilePicture
        )
    }

    /** A review with its place's summary, as the user's own reviews and contributions list it. */
    fun contributionsReviewJson(review: ReviewRecord): Map<String, Any?> {
        val place = places[review.placeId]
        return reviewJson(review) + mapOf(
            "userImage" to users.getValue(review.userId).profilePicture.orEmpty(),
            "place" to place?.let {
                mapOf(
                    "title" to it.title,
                    "description" to it.description,
                    "type" to it.type,
                    "image" to it.images.firstOrNull().orEmpty()
                )
            }
        )
    }

    fun placeJson(place: PlaceRecord): Map<String, Any?> {
        val user = users.getValue(place.userId)
        val placeReviews = placeReviews(place.id)
        val rating = if (placeReviews.isEmpty()) 0.0 else placeReviews.map { it.rating }.average()
        return mapOf(
            "id" to place.id,
            "title" to place.title,
            "description" to place.description,
            "type" to place.type,
            "services" to place.services,
            "images" to place.images,
            "address" to place.address,
            "latitude" to place.latitude,
            "longitude" to place.longitude,
            "createdAt" to Json.date(place.createdAt),
            "updatedAt" to Json.date(place.updatedAt),
            "isReported" to place.reports.isNotEmpty(),
            "userId" to user.id,
            "userInstagram" to user.instagram,
            "userVerified" to false,
            "user" to userJson(user, withEmail = false),
            "website" to place.website,
            "phone" to place.phone,
            "email" to place.email,
            "reviewSummary" to mapOf(
                "rating" to String.format(Locale.US, "%.1f", rating),
                "numberOfReviews" to placeReviews.size
            ),
            "reviews" to placeReviews.map { reviewJson(it) },
            "partner" to place.partner,
            "partnerId" to place.partnerId,
            "emblem" to place.emblem,
            "bookingUrl" to place.bookingUrl
        )
    }

    fun guideJson(guide: GuideRecord): Map<String, Any?> = mapOf(
        "id" to guide.id,
        "title" to guide.title,
        "description" to guide.description,
        "type" to guide.type,
        "user" to userJson(users.getValue(guide.userId), withEmail = false),
        "steps" to guide.steps.map { step ->
            mapOf(
                "id" to step.id,
                "description" to step.description,
                "place" to placeJson(places.getValue(step.placeId)),
                "updatedAt" to Json.date(step.updatedAt)
            )
        },
        "updatedAt" to Json.date(guide.updatedAt)
    )
}
