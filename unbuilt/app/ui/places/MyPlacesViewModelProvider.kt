/*
 * Supplies MyPlacesFragment with activity-scoped ViewModelStore, CreationExtras and Factory
 * objects as Function0 instances. A kind outside 0 to 8 returns the fragment's arguments Bundle
 * instead.
 */
package app.ui.places

import com.melvozo.campernight.my_places.MyPlacesFragment
import kotlin.jvm.functions.Function0

// Returns the activity's ViewModelStore, CreationExtras or Factory, by kind; the last case
// returns the fragment's arguments.
internal class MyPlacesViewModelProvider(
		val fragment: MyPlacesFragment, val kind: Int
	) : Function0 <Any?> {
	override fun invoke(): Any? {
		// Kinds 0 to 8 cycle through store, extras and factory in groups of three, so the result
		// follows kind mod 3. For example, kind 7 gives 7 mod 3 = 1, the CreationExtras.
		return when(kind) {
			0 -> fragment.requireActivity().viewModelStore
			1 -> fragment.requireActivity().defaultViewModelCreationExtras
			2 -> fragment.requireActivity().defaultViewModelProviderFactory
			3 -> fragment.requireActivity().viewModelStore
			4 -> fragment.requireActivity().defaultViewModelCreationExtras
			5 -> fragment.requireActivity().defaultViewModelProviderFactory
			6 -> fragment.requireActivity().viewModelStore
			7 -> fragment.requireActivity().defaultViewModelCreationExtras
			// Every kind from 9 up, and any negative kind, reaches the arguments branch, which
			// throws IllegalStateException when the fragment has no arguments.
			8 -> fragment.requireActivity().defaultViewModelProviderFactory
			else ->
				fragment.arguments ?: throw IllegalStateException(
					"Fragment " + fragment + " has null arguments"
				)
		}
	}
}
