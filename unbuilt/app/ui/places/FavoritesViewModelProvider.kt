/*
 * Supplies activity-scoped view model parts to FavoritesFragment as Function0 instances, so view
 * models built from them share the activity's store rather than the fragment's.
 */
package app.ui.places

import com.melvozo.campernight.my_places.FavoritesFragment
import kotlin.jvm.functions.Function0

// Returns the activity's ViewModelStore, CreationExtras or Factory, by kind.
internal class FavoritesViewModelProvider(
		val fragment: FavoritesFragment,
		val kind: Int
	) : Function0 <Any?> {
	override operator fun invoke(): Any? {
		return when(kind) {
			// requireActivity throws IllegalStateException when the fragment is not attached.
			// Kinds 3 and 4 repeat 0 and 1, and every kind from 5 up returns the factory.
			0 -> fragment.requireActivity().viewModelStore
			1 -> fragment.requireActivity().defaultViewModelCreationExtras
			2 -> fragment.requireActivity().defaultViewModelProviderFactory
			3 -> fragment.requireActivity().viewModelStore
			4 -> fragment.requireActivity().defaultViewModelCreationExtras
			else -> fragment.requireActivity().defaultViewModelProviderFactory
		}
	}
}
