/*
 * Supplies the activity's ViewModelStore, default creation extras or default factory for the
 * profile fragment. These are the three pieces a ViewModelProvider needs to give out ViewModels
 * scoped to the activity, so screens in the same activity share one instance. Modes 0 and 3 return
 * the store, 1 and 4 the extras, and 2 and every other mode the factory.
 */
package app.userprofile

import com.melvozo.campernight.user_profile.UserProfile

class ActivityViewModelSupplier(
    val profile: UserProfile,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(mode) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // every mode must only run while it is.
                val `object` = profile.requireActivity()
                val viewModelStore = `object`.viewModelStore;
                viewModelStore
            }
            1 -> {
                val `object` = profile.requireActivity()
                val defaultViewModelCreationExtras = `object`.defaultViewModelCreationExtras
                defaultViewModelCreationExtras
            }
            2 -> {
                val `object` = profile.requireActivity()
                val defaultViewModelProviderFactory = `object`.defaultViewModelProviderFactory;
                defaultViewModelProviderFactory
            }
            3 -> {
                val `object` = profile.requireActivity()
                val viewModelStore = `object`.viewModelStore;
                viewModelStore
            }
            4 -> {
                val `object` = profile.requireActivity()
                val defaultViewModelCreationExtras = `object`.defaultViewModelCreationExtras
                defaultViewModelCreationExtras
            }
            else -> {
                val `object` = profile.requireActivity()
                val defaultViewModelProviderFactory = `object`.defaultViewModelProviderFactory;
                defaultViewModelProviderFactory
            }
        }
    }
}
