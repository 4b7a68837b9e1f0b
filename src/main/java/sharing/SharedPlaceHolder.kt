package sharing

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavArgs
import com.melvozo.campernight.common.PlaceReviewModel

/**
 * Arguments of the navigation sheet: the place's coordinates and the place to review later; the
 * coordinates wait in sharedPlace until they are shared or the sheet is cancelled.
 */
data class SharedPlaceHolder(
    val coordinates: String,
    val placeReviewModel: PlaceReviewModel,
) : NavArgs {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts again from
     * coordinates.
     */
    val sharedPlace = MutableLiveData<String?>(coordinates)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SharedPlaceHolder {
            // Set before the reads so getParcelable can rebuild PlaceReviewModel with the app's
            // classes.
            bundle.classLoader = SharedPlaceHolder::class.java.classLoader
            // A missing or null key throws IllegalArgumentException from requireNotNull instead of
            // building half-filled args.
            val coordinates = requireNotNull(bundle.getString("coordinates")) {
                "Required argument \"coordinates\" is missing or null"
            }
            val placeReviewModel = requireNotNull(bundle.getParcelable<PlaceReviewModel>("placeReviewModel")) {
                "Required argument \"placeReviewModel\" is missing or null"
            }
            return SharedPlaceHolder(coordinates, placeReviewModel)
        }
    }
}
