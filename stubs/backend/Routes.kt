// Part of the backend stand-in (see Backend.kt): one request answered by path and method.
package backend

import okhttp3.mockwebserver.RecordedRequest
import java.util.Base64
import java.util.Date

class Routes(private val store: BackendStore, private val request: RecordedRequest) {

    private val url = request.requestUrl!!
    private val path = url.pathSegments.filter { it.isNotEmpty() }
    private val method = request.method.orEmpty()
    private val bodyText: String by lazy { request.body.clone().readUtf8() }

    /** The content type and the answer: a ByteArray as is, anything else as JSON. */
    fun answer(): Pair<String, Any?> {
        val route = "$method ${path.mapIndexed { i, s -> if (i > 0 && isId(path, i)) "{}" else s }.joinToString("/")}"
        if (route == "GET images/{}") {
            val image = store.images[path[1]] ?: throw HttpFailure(404, "Image not found")
            return image.contentType to image.bytes
        }
        return "application/json" to when (route) {
            "POST users/login" -> login()
            "GET users/me" -> store.userJson(currentUser())
            "PUT users" -> updateUser()
            "POST users/addProfilePicture" -> changeProfilePicture()
            "GET users/public/{}" -> store.userJson(user(path[2]), withEmail = false)
            "GET users/public/{}/contributions" -> contributions(user(path[2]))
            "POST places/region" -> placesInRegion()
            "GET places/mine" -> currentUser().let { me -> store.places.values.filter { it.userId == me.id }.map(store::placeJson) }
            "GET places/favorites" -> favoritesOf(currentUser()).mapNotNull { store.places[it] }.map(store::placeJson)
            "GET places/{}" -> store.placeJson(place(path[1]))
            "POST places" -> addPlace()
            "PUT places/{}" -> updatePlace(ownPlace(path[1]))
            "DELETE places/{}" -> deletePlace(ownPlace(path[1]))
            "POST places/{}/favorite" -> currentUser().let { favoritesOf(it).add(place(path[1]).id); ok() }
            "POST places/{}/report" -> reportPlace(place(path[1]))
            "POST reviews" -> submitReview()
            "PUT reviews/{}" -> updateReview(ownReview(path[1]))
            "DELETE reviews/{}" -> ownReview(path[1]).let { store.reviews.remove(it.id); ok() }
            "GET reviews/mine" -> currentUser().let { me ->
                store.reviews.values.filter { it.userId == me.id }.map(store::contributionsReviewJson)
            }
            "GET guides/mine" -> currentUser().let { me -> store.guides.values.filter { it.userId == me.id }.map(store::guideJson) }
            "POST guides" -> addGuide()
            "GET guides/{}" -> store.guideJson(readableGuide(path[1]))
            "PUT guides/{}" -> updateGuide(ownGuide(path[1]))
            "DELETE guides/{}" -> ownGuide(path[1]).let { store.guides.remove(it.id); ok() }
            "POST guides/{}/step" -> addStep(ownGuide(path[1]))
            "PUT guides/step/{}" -> updateStep(path[2])
            "DELETE guides/step/{}" -> removeStep(path[2])
            "POST installations" -> { store.installations.add(Json.readObject(bodyText)); ok() }
            "GET weatherForecast" -> Computed.weather(queryDouble("lat"), queryDouble("lon"))
            "POST translate" -> Json.readObject(bodyText).let {
                Computed.translate(it["query"] as? String ?: "", it["destinationLanguage"] as? String ?: "")
            }
            "GET maps/api/directions/json" -> Computed.directions(
                url.queryParameter("origin"), url.queryParameter("destination"), url.queryParameter("waypoints")
            )
            else -> throw HttpFailure(404, "No route for $method /${path.joinToString("/")}")
        }
    }

    /** Fixed words of a path stay; anything else in an id position is an id. */
    private fun isId(path: List<String>, index: Int): Boolean =
        path[index] !in setOf("me", "login", "addProfilePicture", "public", "contributions", "region", "mine",
            "favorites", "favorite", "report", "step", "api", "directions", "json")

    private fun ok() = mapOf("success" to true)

    private fun bearer(): String? = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun currentUser(): UserRecord {
        val userId = bearer()?.let { store.sessions[it] } ?: throw HttpFailure(401, "Not signed in")
        return store.users.getValue(userId)
    }

    private fun login(): Map<String, Any?> {
        val claims = bearer()?.let(::idTokenClaims) ?: throw HttpFailure(401, "Missing or invalid ID token")
        val uid = claims["sub"] as? String ?: throw HttpFailure(401, "The ID token names no user")
        val user = store.users.getOrPut(uid) {
            UserRecord(uid, claims["name"] as? String ?: "", claims["email"] as? String)
        }
        val token = store.newId()
        store.sessions[token] = user.id
        return mapOf("token" to token, "user" to store.userJson(user))
    }

    /** The payload of a JWT (header.payload.signature). */
    private fun idTokenClaims(token: String): Map<String, Any?>? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        return runCatching { Json.readObject(String(Base64.getUrlDecoder().decode(parts[1]))) }.getOrNull()
    }

    private fun user(id: String) = store.users[id] ?: throw HttpFailure(404, "User not found")

    private fun updateUser(): Map<String, Any?> {
        val user = currentUser()
        val model = Json.readObject(bodyText)
        val name = (model["name"] as? String).orEmpty()
        if (name.isBlank()) throw HttpFailure(400, "The name can't be empty")
        user.name = name
        user.instagram = model["instagram"] as? String
        user.vehicleType = model["vehicleType"] as? String
        user.vehicleName = model["vehicleName"] as? String
        user.aboutMe = model["aboutMe"] as? String
        return store.userJson(user)
    }

    private fun changeProfilePicture(): Map<String, Any?> {
        val user = currentUser()
        val image = multipart().firstOrNull { it.name == "image" } ?: throw HttpFailure(400, "No image")
        user.profilePicture = store.storeImage(image)
        return store.userJson(user)
    }

    private fun contributions(user: UserRecord) = mapOf(
        "places" to store.places.values.filter { it.userId == user.id }.map(store::placeJson),
        "reviews" to store.reviews.values.filter { it.userId == user.id }.map(store::contributionsReviewJson)
    )

    /** The places inside the region's bounding box: center plus and minus the span's deltas. */
    @Suppress("UNCHECKED_CAST")
    private fun placesInRegion(): List<Map<String, Any?>> {
        val region = Json.readObject(bodyText)
        val center = region["centerCoordinates"] as? Map<String, Any?> ?: throw HttpFailure(400, "No centerCoordinates")
        val span = region["span"] as? Map<String, Any?> ?: throw HttpFailure(400, "No span")
        val latitude = center["latitude"] as Double
        val longitude = center["longitude"] as Double
        val latitudeDelta = span["latitudeDelta"] as Double
        val longitudeDelta = span["longitudeDelta"] as Double
        return store.places.values.filter {
            it.latitude in (latitude - latitudeDelta)..(latitude + latitudeDelta) &&
                it.longitude in (longitude - longitudeDelta)..(longitude + longitudeDelta)
        }.map(store::placeJson)
    }

    private fun favoritesOf(user: UserRecord) = store.favorites.getOrPut(user.id) { LinkedHashSet() }

    private fun place(id: String) = store.places[id] ?: throw HttpFailure(404, "Place not found")

    private fun ownPlace(id: String): PlaceRecord {
        val user = currentUser()
        return place(id).also { if (it.userId != user.id) throw HttpFailure(403, "This place belongs to another user") }
    }

    private fun multipart() = Json.multipart(request.getHeader("Content-Type"), request.body.clone())

    /**
     * Sets the text fields present among the parts, checking the required ones and the type first,
     * so a refused add or update leaves the place as it was.
     */
    private fun applyFields(place: PlaceRecord, parts: List<FormPart>) {
        val fields = parts.filter { !it.isFile }.associate { it.name to it.text }
        val latitude = fields["latitude"]?.let { it.toDoubleOrNull() ?: throw HttpFailure(400, "Invalid latitude") }
        val longitude = fields["longitude"]?.let { it.toDoubleOrNull() ?: throw HttpFailure(400, "Invalid longitude") }
        if ((fields["title"] ?: place.title).isBlank()) throw HttpFailure(400, "The title can't be empty")
        if ((fields["type"] ?: place.type) !in setOf("PARKING", "EXPERIENCE", "PRIVATE_CAMPING")) throw HttpFailure(400, "Unknown place type")
        fields["title"]?.let { place.title = it }
        fields["description"]?.let { place.description = it }
        fields["type"]?.let { place.type = it }
        fields["services"]?.let { services -> place.services = services.split(",").filter { it.isNotBlank() } }
        fields["address"]?.let { place.address = it }
        latitude?.let { place.latitude = it }
        longitude?.let { place.longitude = it }
        fields["website"]?.let { place.website = it.ifEmpty { null } }
        fields["phone"]?.let { place.phone = it.ifEmpty { null } }
        fields["email"]?.let { place.email = it.ifEmpty { null } }
    }

    private fun uploads(parts: List<FormPart>) = parts.filter { it.isFile && it.name == "images[]" }.map(store::storeImage)

    private fun addPlace(): Map<String, Any?> {
        val place = PlaceRecord(store.newId(), currentUser().id)
        val parts = multipart()
        applyFields(place, parts)
        place.images = uploads(parts)
        store.places[place.id] = place
        return store.placeJson(place)
    }

    private fun updatePlace(place: PlaceRecord): Map<String, Any?> {
        val parts = multipart()
        applyFields(place, parts)
        val kept = parts.firstOrNull { it.name == "keptImages" }?.text?.split(",")?.filter { it in place.images }
        place.images = (kept ?: place.images) + uploads(parts)
        place.updatedAt = Date()
        return store.placeJson(place)
    }

    private fun deletePlace(place: PlaceRecord): Map<String, Any?> {
        store.places.remove(place.id)
        store.reviews.values.removeAll { it.placeId == place.id }
        store.favorites.values.forEach { it.remove(place.id) }
        store.guides.values.forEach { guide -> guide.steps.removeAll { it.placeId == place.id } }
        return ok()
    }

    private fun reportPlace(place: PlaceRecord): Map<String, Any?> {
        currentUser()
        val message = Json.form(bodyText)["message"].orEmpty()
        if (message.isBlank()) throw HttpFailure(400, "The report needs a message")
        place.reports.add(message)
        return ok()
    }

    private fun rating(fields: Map<String, String>): Int =
        fields["rating"]?.toIntOrNull()?.takeIf { it in 1..5 } ?: throw HttpFailure(400, "The rating must be 1 to 5")

    private fun submitReview(): Map<String, Any?> {
        val user = currentUser()
        val fields = Json.form(bodyText)
        val place = place(fields["placeId"].orEmpty())
        if (store.reviews.values.any { it.placeId == place.id && it.userId == user.id }) {
            throw HttpFailure(400, "You already reviewed this place")
        }
        val review = ReviewRecord(store.newId(), place.id, user.id, rating(fields), fields["description"].orEmpty())
        store.reviews[review.id] = review
        return store.reviewJson(review)
    }

    private fun ownReview(id: String): ReviewRecord {
        val user = currentUser()
        val review = store.reviews[id] ?: throw HttpFailure(404, "Review not found")
        if (review.userId != user.id) throw HttpFailure(403, "This review belongs to another user")
        return review
    }

    private fun updateReview(review: ReviewRecord): Map<String, Any?> {
        val fields = Json.form(bodyText)
        review.rating = rating(fields)
        review.description = fields["description"].orEmpty()
        review.updatedAt = Date()
        return store.reviewJson(review)
    }

    private fun guideFields(): Triple<String, String, String> {
        val fields = Json.form(bodyText)
        val title = fields["title"].orEmpty()
        if (title.isBlank()) throw HttpFailure(400, "The title can't be empty")
        val type = fields["type"].orEmpty()
        if (type !in setOf("PRIVATE", "PUBLIC")) throw HttpFailure(400, "Unknown guide type")
        return Triple(title, fields["description"].orEmpty(), type)
    }

    private fun addGuide(): Map<String, Any?> {
        val user = currentUser()
        val (title, description, type) = guideFields()
        val guide = GuideRecord(store.newId(), user.id, title, description, type)
        store.guides[guide.id] = guide
        return store.guideJson(guide)
    }

    private fun guide(id: String) = store.guides[id] ?: throw HttpFailure(404, "Guide not found")

    private fun ownGuide(id: String): GuideRecord {
        val user = currentUser()
        return guide(id).also { if (it.userId != user.id) throw HttpFailure(403, "This guide belongs to another user") }
    }

    /** A public guide can be read by anyone, a private one only by its owner. */
    private fun readableGuide(id: String): GuideRecord {
        val guide = guide(id)
        return if (guide.type == "PUBLIC") guide else ownGuide(id)
    }

    private fun updateGuide(guide: GuideRecord): Map<String, Any?> {
        val (title, description, type) = guideFields()
        guide.title = title
        guide.description = description
        guide.type = type
        guide.updatedAt = Date()
        return store.guideJson(guide)
    }

    private fun addStep(guide: GuideRecord): Map<String, Any?> {
        val fields = Json.form(bodyText)
        val place = place(fields["placeId"].orEmpty())
        guide.steps.add(StepRecord(store.newId(), place.id, fields["description"].orEmpty()))
        guide.updatedAt = Date()
        return ok()
    }

    /** The step with this id in one of the current user's guides. */
    private fun ownStep(stepId: String): Pair<GuideRecord, StepRecord> {
        val user = currentUser()
        for (guide in store.guides.values) {
            val step = guide.steps.firstOrNull { it.id == stepId } ?: continue
            if (guide.userId != user.id) throw HttpFailure(403, "This guide belongs to another user")
            return guide to step
        }
        throw HttpFailure(404, "Step not found")
    }

    private fun updateStep(stepId: String): Map<String, Any?> {
        val (guide, step) = ownStep(stepId)
        step.description = Json.form(bodyText)["description"].orEmpty()
        step.updatedAt = Date()
        guide.updatedAt = step.updatedAt
        return ok()
    }

    private fun removeStep(stepId: String): Map<String, Any?> {
        val (guide, step) = ownStep(stepId)
        guide.steps.remove(step)
        guide.updatedAt = Date()
        return ok()
    }

    private fun queryDouble(name: String): Double =
        url.queryParameter(name)?.toDoubleOrNull() ?: throw HttpFailure(400, "Invalid $name")
}
