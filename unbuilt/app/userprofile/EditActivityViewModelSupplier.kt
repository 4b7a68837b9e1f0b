/*
 * Gives the edit fragment the same activity-scoped store, extras and factory as
 * ActivityViewModelSupplier, so the ViewModels it gets are tied to its activity. Mode 0 returns
 * the store, 1 the extras, and any other mode the factory.
 */
package app.userprofile

import com.melvozo.campernight.user_profile.UserProfileEdit

class EditActivityViewModelSupplier(
    val edit: UserProfileEdit,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(mode) {
            0 -> {
                // Throws IllegalStateException while the fragment is detached.
                val `object` = edit.requireActivity()
                val viewModelStore = `object`.viewModelStore;
                viewModelStore
            }
            1 -> {
                val `object` = edit.requireActivity()
                val defaultViewModelCreationExtras = `object`.defaultViewModelCreationExtras
                defaultViewModelCreationExtras
            }
            else -> {
                val `object` = edit.requireActivity()
                val defaultViewModelProviderFactory = `object`.defaultViewModelProviderFactory;
                defaultViewModelProviderFactory
            }
        }
    }
}
