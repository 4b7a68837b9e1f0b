/*
 * Replaces myRoutes with the fetched guides, each wrapped in a SelectableGuide flagged by
 * Guide.contains for the place id. Failures leave the current list as it was.
 */
package app.routes

import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.service.Result

class RoutesReloadCallback(private val viewModel: RoutesManagementViewModel, private val placeId: String) : Function1<Result<*>, Unit> {
    override operator fun invoke(result: Result<*>) {
        when {
            result is Result.Success -> {
                viewModel.myRoutes.value = (result.data as Iterable<Guide>).map { SelectableGuide(it, it.contains(placeId)) }.toMutableList()
            }
        }
    }
}
