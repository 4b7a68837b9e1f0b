/*
 * Rebuilds the review screen's navigation arguments from a Bundle by reading the seven keys in
 * declaration order and stopping at the first problem. A missing key throws
 * IllegalArgumentException. A key that holds null fails its require check with the same exception
 * type, except reviewId, which may be null. The mode value is read as a raw Bundle entry and cast,
 * after a check that its class can be stored in a Bundle at all.
 */
package app.review.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melvozo.campernight.place_details.review.AddReviewMode
import java.io.Serializable

/**
 * No field has a default, so the Bundle must carry all seven keys, and reviewId is the only one
 * whose value may be null.
 */
data class AddReviewFragmentArgs(
    val placeId:String,
    val rating:Int,
    val review:String,
    val placeTitle:String,
    val placeImageUrl:String,
    val mode:AddReviewMode,
    val reviewId:String?
): NavArgs{

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddReviewFragmentArgs {
            // This is set before any read, so the Parcelable or Serializable value stored under
            // mode is unmarshalled with this app's class loader.
            bundle.classLoader =AddReviewFragmentArgs::class.java.classLoader
            var __placeId:String?
            if (bundle.containsKey("placeId")) {
                __placeId = bundle.getString("placeId")
                if(__placeId == null)require(__placeId != null) {
                    "Argument \"placeId\" is marked as non-null but was passed a null value."
                }
            } else {
                throw IllegalArgumentException("Required argument \"placeId\" is missing and does not have an android:defaultValue")
            }
            val __rating:Int
            // Only the key's presence is checked, because getInt cannot return null, and the
            // rating is kept with no range check.
            if (bundle.containsKey("rating")){__rating = bundle.getInt("rating")}
            else{
                throw IllegalArgumentException("Required argument \"rating\" is missing and does not have an android:defaultValue")
            }
            val __review:String?
            if (bundle.containsKey("review")){
                __review = bundle.getString("review")
                require(__review != null) {
                    "Argument \"review\" is marked as non-null but was passed a null value."
                }}else{
                throw IllegalArgumentException("Required argument \"review\" is missing and does not have an android:defaultValue")
            }
            val __placeTitle:String?
            if (bundle.containsKey("placeTitle")){
                __placeTitle = bundle.getString("placeTitle")
                require(__placeTitle != null) {
                    "Argument \"placeTitle\" is marked as non-null but was passed a null value."
                }
            }else{throw IllegalArgumentException("Required argument \"placeTitle\" is missing and does not have an android:defaultValue")}
            val __placeImageUrl:String?
            if (bundle.containsKey("placeImageUrl")){
                __placeImageUrl = bundle.getString("placeImageUrl")
                require(__placeImageUrl != null) {
                    "Argument \"placeImageUrl\" is marked as non-null but was passed a null value."
                }
            }else{throw IllegalArgumentException("Required argument \"placeImageUrl\" is missing and does not have an android:defaultValue")}
            val __mode:AddReviewMode?
            if (bundle.containsKey("mode")) {
                // This check is on the class, not the value, so it either passes on every call or
                // throws UnsupportedOperationException on every call.
                if (Parcelable::class.java.isAssignableFrom(AddReviewMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddReviewMode::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException,
                    // while a null value passes the cast and is rejected just below.
                    __mode = bundle.get("mode") as AddReviewMode?
                } else {
                    throw UnsupportedOperationException(
                        AddReviewMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if(__mode == null)require(__mode != null) {
                    "Argument \"mode\" is marked as non-null but was passed a null value."
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // The key is still required, but a null value is kept, and ReviewButtonListener skips
            // edit and delete when reviewId is null.
            val __reviewId:String?
            if (bundle.containsKey("reviewId")){__reviewId = bundle.getString("reviewId")}
            else{throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")}
            return AddReviewFragmentArgs(
                __placeId, __rating, __review, __placeTitle, __placeImageUrl, __mode, __reviewId
                )
        }
    }
}
