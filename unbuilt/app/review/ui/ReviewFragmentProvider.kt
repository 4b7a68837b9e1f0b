/*
 * Supplies one value from the review fragment for each kind: 0 gives the mode, 1 to 3 give the
 * activity's view model store, creation extras and factory, 4 gives the arguments, and any other
 * kind gives the fragment.
 */
package app.review.ui

import com.melvozo.campernight.place_details.review.AddReviewFragment

class ReviewFragmentProvider(val fragment:AddReviewFragment, val kind:Int):Function0<Any>{
    override fun invoke(): Any {
        return when(kind){
            0->{fragment.args.mode}
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            1->{fragment.requireActivity().viewModelStore}
            2->{fragment.requireActivity().defaultViewModelCreationExtras}
            3->{fragment.requireActivity().defaultViewModelProviderFactory}
            4->{fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")}
            else->{fragment}
        }

    }

}
