/*
 * Starts creating a guide, always as PRIVATE: it sets loading on the view model, then enqueues the
 * add-route request with CreateGuideCallback, which clears loading when the result arrives.
 */
package app.routes

import com.melvozo.campernight.model.GuideType

class CreateRouteCoroutine(
    private val name: String,
    private val description: String,
    private val viewModel: AddRouteViewModel
) {

    suspend fun createRoute() {
        val type = GuideType.PRIVATE

        viewModel.loading.value = true

        val callback = CreateGuideCallback(viewModel)
        viewModel.repository.endpoints.addRoute(name, description, type.toString())
            .enqueue(callback)
    }
}
