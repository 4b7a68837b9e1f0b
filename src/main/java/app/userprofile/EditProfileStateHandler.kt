/*
 * Reacts to edit-screen events: mode 0 takes auth states, and any other mode takes a list of
 * picked Image objects. In mode 0 a loading state shows the spinner. An error hides the spinner,
 * shows the message, and either republishes the user or logs out. A loaded profile triggers
 * saveProfile, and a saved one leaves the screen. The image mode stores the picked image on the
 * fragment, where EditButtonClickListener's save reads it, and previews it.
 */
package app.userprofile

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.R
import com.melvozo.campernight.user_profile.UserProfileEdit
import com.melvozo.campernight.user_profile.UserProfileLoading

class EditProfileStateHandler(
    val edit: UserProfileEdit,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                val p1 = p1 as AuthState
                // A logged-out state is ignored here, as is LoggedInState further down.
                if (p1 !is LoggedOutState) {
                    val isLoading = p1 is LoadingState
                    val edit = this.edit
                    if(isLoading) {
                        val binding = edit.binding
                        // Throws IllegalStateException if the view binding is already gone.
                        checkNotNull(binding)
                        (binding.loading as UserProfileLoading).visibility =
                            View.VISIBLE
                    } else if (p1 is ErrorState) {
                        val messageState = p1.message
                        val user = p1.user
                        val binding = edit.binding
                        checkNotNull(binding)
                        (binding.loading as UserProfileLoading).visibility =
                            View.GONE
                        Toast.makeText(
                            edit.activity,
                            messageState,
                            Toast.LENGTH_LONG
                        ).show()
                        val currentUser = user
                        // The block yields Unit when there is a user, so the elvis skips logOut;
                        // with no user it yields null and logOut runs.
                        if (currentUser != null) {
                            edit.viewModel.publishCurrentUser()
                            Unit
                        } else {
                            null
                        }
                            ?: edit.viewModel.logOut()
                    } else if (p1 !is LoggedInState) {
                        // A loaded profile, as after the picture upload, is saved next; a saved
                        // profile goes back to the profile screen.
                        if (p1 is ProfileLoadedState) {
                            edit.saveProfile()
                        } else if (p1 is ProfileSavedState) {
                            edit.findNavController().navigateUp()
                        }
                    }
                }
            }
            else -> {
                val items = p1 as List<*>
                // An empty list changes nothing; with several images each overwrites pickedImage,
                // so the last one is kept and shown.
                items.forEach { item ->
                    val item = item as Image
                    val edit = this.edit
                    edit.pickedImage = item
                    // Glide shows the placeholder until the picked image loads, then crops it to a
                    // circle.
                    val request = com.bumptech.glide.Glide.with(edit).load(item.uri)
                        .placeholder(R.drawable.ic_user_profile).circleCrop()
                    val binding = edit.binding
                    checkNotNull(binding)
                    request.into(binding.topLeftTreatment as ImageView)
                }
            }
        }
    }
}
