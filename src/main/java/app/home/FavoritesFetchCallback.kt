/*
 * Handles the result of an earlier request. On success it starts a favorites fetch and passes no
 * swipe layout to FavoritesResultCallback. On failure it records the error in Crashlytics.
 */
package app.home

import com.melvozo.campernight.service.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Lambda
import okhttp3.ResponseBody

internal class FavoritesFetchCallback(
    private val owner: PlaceDetailsViewModel,
) : Lambda<Unit>(1),
    Function1<Result<ResponseBody>?, Unit> {
    override fun invoke(result: Result<ResponseBody>?) {
        when (result) {
            is Result.Success -> {
                // The fetch runs asynchronously through enqueue, so this returns before the
                // favorites arrive.
                owner.placesService.placesEndpoints.fetchFavorites()
                    .enqueue(FavoritesResultCallback(null, owner))
            }
            is Result.Failure ->
                FirebaseCrashlytics.getInstance().recordException(
                    result.error,
                )
            else -> Unit
        }
    }
}
