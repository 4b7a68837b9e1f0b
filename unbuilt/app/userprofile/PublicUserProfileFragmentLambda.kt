package app.userprofile

import com.melvozo.campernight.user_profile.PublicUserProfileFragment

/**
 * Shared provider behind the fragment's delegates: cases 0-2 supply the activity's view model
 * store, creation extras and view model factory; any other case supplies the fragment's arguments.
 */
class PublicUserProfileFragmentLambda(
    val fragment: PublicUserProfileFragment,
    val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (caseIndex) {
            // Only one activity-scoped view model is served here, hence three cases instead of
            // nine.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                // Missing fragment arguments end in IllegalStateException instead of a null
                // result.
                val arguments = fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
                arguments
            }
        }
    }
}
