/*
 * Handles the map filter screen's buttons, chosen by kind. Kind 0 clears the fragment's filter
 * state and rebuilds the list. Kind 1 hands a copy of the state to the map view model, reloads it,
 * logs the chosen filters and leaves the screen. Any other kind just leaves.
 */
package app.mapfilter

import analytics.Analytics
import androidx.navigation.fragment.findNavController
import android.view.View
import com.melvozo.campernight.filters.MapFilterFragment

class MapFilterClickListener(
    val fragment: MapFilterFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                // Reset all filters:
                fragment.filterState.apply {
                    // New sets are assigned rather than cleared, so a MapFilters copied earlier,
                    // which shares the old sets, keeps its contents.
                    placeTypes = mutableSetOf()
                    services = mutableSetOf()
                    rating = null
                }
                fragment.filterAdapter.apply {
                    // The items are rebuilt after the reset so they reflect the empty state.
                    dataSet = fragment.buildFilterItems()
                    notifyDataSetChanged()
                }
            }
            1 -> {
                // Apply filters:
                val mapViewModel = fragment.mapViewModel

                mapViewModel.filters.value = fragment.filterState.copy()
                mapViewModel.reload()

                // Log change in filters:
                fragment.filterState.run {
                    val data = mutableMapOf<String, String>()

                    if (placeTypes.isNotEmpty())
                        data["placeTypes"] = placeTypes.joinToString(", ", transform = EnumNameMapper.placeTypeNameMapper)

                    if (services.isNotEmpty())
                        data["services"] = services.joinToString(", ", transform = EnumNameMapper.serviceNameMapper)

                    // For example, a rating of 4.0 is logged as ">= 4.0".
                    rating?.let { data["rating"] = ">= $it" }

                    // With nothing selected, the event still carries one entry: empty sets and a
                    // null rating log noFilters=true.
                    if (data.isEmpty())
                        data["noFilters"] = "true"

                    Analytics.logEvent("map.filter.apply", data)
                }

                fragment.findNavController().popBackStack()
            }
            else -> {
                fragment.findNavController().popBackStack()
            }
        }
    }
}
