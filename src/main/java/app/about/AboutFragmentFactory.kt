/*
 * Supplies, by index, the hosting activity's view model store (0), default creation extras (1) or
 * default provider factory (any other index).
 */
package app.about

import com.melvozo.campernight.about.About

class AboutFragmentFactory(
    val owner: About,
    val index: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (index) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
