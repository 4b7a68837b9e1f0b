/*
 * Returns a value from the hosting activity, chosen by kind: its view model store (0), its default
 * creation extras (1), or its default factory (any other kind).
 */
package addplace

import com.melvozo.campernight.add_place.AddPlaceDetails

internal class AddPlaceViewModelFactory(private val details: AddPlaceDetails, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> details.requireActivity().viewModelStore
            1 -> details.requireActivity().defaultViewModelCreationExtras
            else -> details.requireActivity().defaultViewModelProviderFactory
        }
}
