package app.routes

import com.melvozo.campernight.routes.RouteDetailsFragment

// kind: 0 activity view model store, 1 creation extras, 2 view model factory, 3 arguments, otherwise the fragment
class RouteDetailsFragmentProvider(private val fragment: RouteDetailsFragment, private val kind: Int) :
    Function0<Any> {
    /**
     * Activity-scoped values let this fragment share view models with others in the same activity.
     */
    override operator fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        // A fragment opened without arguments fails here rather than yielding an empty bundle.
        3 -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}
