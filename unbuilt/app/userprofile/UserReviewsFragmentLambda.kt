package app.userprofile

import com.melvozo.campernight.user_profile.UserReviewsFragment

/**
 * Shared provider behind the fragment's delegates: cases 0-8 supply, in turn, the activity's
 * view model store, creation extras and view model factory; any other case supplies the
 * fragment's arguments.
 */
class UserReviewsFragmentLambda(
    val fragment: UserReviewsFragment,
    val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        // Cases repeat in threes, so each group of three indices serves one activity-scoped view
        // model delegate with store, extras and factory in that order.
        return when (caseIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            6 -> fragment.requireActivity().viewModelStore
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                // A fragment created without a bundle fails here with IllegalStateException rather
                // than handing a null to the delegate.
                val arguments = fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
                arguments
            }
        }
    }
}
