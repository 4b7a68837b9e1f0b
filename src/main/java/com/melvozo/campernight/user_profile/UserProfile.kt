/*
 * Drives the account screen: onCreateView inflates a root holding a loading panel, a signed-out
 * panel and a signed-in panel, builds the Google sign-in client, asks the shared AccountViewModel
 * to publish the current user and observes its state and user LiveData through handler objects.
 * showProfile then reveals only the signed-in panel and passes it the user plus eight callbacks
 * for sign-out, editing, navigation, reviews and sharing. Google ID tokens reach Firebase through
 * signInWithGoogle, whose outcome goes back to the view model. binding exists only between
 * onCreateView and onDestroyView, so every binding!! use must fall inside that window.
 */
package com.melvozo.campernight.user_profile

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentUserProfileBinding
import app.home.PlaceDetailsViewModel
import com.melvozo.campernight.model.User
import app.userprofile.AccountViewModel
import app.userprofile.SignInResultHandler
import app.userprofile.UserProfileStateHandler
import app.userprofile.VehicleInfoDialogFragment
import profile.ProfileSignedInDirections
import profile.ProfileSignedOutDirections
import app.navigation.NavigationHelper

class UserProfile : Fragment() {

    /**
     * Null until onCreateView builds it, so signOut, which dereferences it with !!, throws if
     * reached earlier.
     */
    var signInClient: GoogleSignInClient? = null
    var binding: FragmentUserProfileBinding? = null
    /**
     * Scoped to the activity, so this fragment and any other fragment of the same activity that
     * asks for AccountViewModel share one instance and its LiveData.
     */
    val viewModel by activityViewModels<AccountViewModel>()
    val placeDetailsViewModel by activityViewModels<PlaceDetailsViewModel>()
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, which meets the rule that activity-result launchers be registered before the
     * fragment is created.
     */
    val signInLauncher = registerForActivityResult(
        StartActivityForResult(),
        SignInResultHandler(this, 0)
    )

    /**
     * Picks the destination from the plus flag alone: with plus it goes to the signed-in
     * directions, otherwise to the signed-out ones.
     */
    fun navigateAfterSignIn() {
        if (viewModel.hasPlus()) {
            NavigationHelper.navigate(this, ProfileSignedInDirections())
        } else {
            NavigationHelper.navigate(this, ProfileSignedOutDirections())
        }
    }

    companion object {
        /**
         * Declared as an extension on UserProfile inside the companion, so it reads the receiver's
         * binding and viewModel; it throws if called after onDestroyView has cleared binding.
         */
        fun UserProfile.showProfile(user: User) {
            binding!!.noneView.visibility = View.GONE
            binding!!.someView.visibility = View.VISIBLE
            binding!!.loadingView.visibility = View.GONE
            binding!!.someView.bindUser(
                user,
                viewModel.hasPlus(),
                this::signOut,
                this::openEditProfile,
                this::navigateToPayWall,
                this::openVehicleInfo,
                this::openToAddedPlaces,
                this::navigateToAbout,
                this::openUserReviews,
                this::shareProfile
            )
        }
    }

    fun signInWithGoogle(idToken: String, email: String) {
        // Only the ID token goes into the credential; the access token is passed as null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // Passing the activity ties the listener to it, so the listener is dropped if the activity
        // stops before the task finishes.
        Firebase.auth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                viewModel.signInWithFirebase()
            } else {
                // A failure without a message posts an empty string rather than null.
                viewModel.postError(task.exception?.message.orEmpty())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_user_profile, container, false)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = R.id.loading
        // run returns null at the first view it cannot find, and the elvis throws naming
        // missingId, which was set just before that lookup; if R.id.none is absent, the error
        // names none, not loading.
        binding = run {
            val loading = ViewBindings.findChildViewById<UserProfileLoading>(view, missingId) ?: return@run null
            missingId = R.id.none
            val none = ViewBindings.findChildViewById<UserProfileNone>(view, missingId) ?: return@run null
            missingId = R.id.some
            val some = ViewBindings.findChildViewById<UserProfileSome>(view, missingId) ?: return@run null
            // The root is cast to FrameLayout, so a layout with another root type fails here with
            // a ClassCastException.
            FragmentUserProfileBinding(view as FrameLayout, loading, none, some)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

       // Asking for an ID token with the client id from resources makes the sign-in result carry
       // the token that signInWithGoogle needs; requestEmail adds the address.
       GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
           .requestIdToken(getString(R.string.google_signin_token))
           .requestEmail()
           .build().run {
               signInClient = GoogleSignIn.getClient(
                   requireActivity(),
                   this
               )
           }

        // Published before the observers attach; LiveData hands its latest value to an observer
        // once it becomes active, so the value is not lost.
        viewModel.publishCurrentUser()
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed, the same
        // moment binding is cleared.
        viewModel.stateLiveData.observe(viewLifecycleOwner, UserProfileStateHandler(this, 0)::invoke)
        viewModel.userLiveData.observe(viewLifecycleOwner, UserProfileStateHandler(this, 1)::invoke)
        Analytics.logEvent("user_profile.view", emptyMap())
        return binding!!.root
    }

    private fun signOut() {
        // Firebase and the Google client are both signed out, so the next start does not log in
        // again; the account's local state is cleared once the Google client is done.
        FirebaseAuth.getInstance().signOut()
        signInClient!!.signOut().addOnCompleteListener(requireActivity(), SignInResultHandler(this, 1))
    }

    private fun openEditProfile() {
        NavigationHelper.navigate(
            this,
            ProfileSignedInDirections.actionProfileSignedToEditUserProfile()
        )
    }

    fun navigateToPayWall() {
        NavigationHelper.navigate(
            fragment = this,
            directions = ProfileSignedInDirections.actionProfileSignedInToDetailsExternal()
        )
    }

    private fun openVehicleInfo() {
        // Only reachable from the signed-in panel, so a user is loaded.
        val fragment = VehicleInfoDialogFragment()
        fragment.arguments = Bundle().apply { putParcelable("user", viewModel.userLiveData.value!!) }
        // A fragment not yet added has no tag, so the dialog is shown with a null tag.
        fragment.show(parentFragmentManager, fragment.tag)
        Analytics.logEvent("user_profile.vehicle_button.click", emptyMap())
    }

    private fun openToAddedPlaces() {
        NavigationHelper.navigate(
            fragment = this,
            directions = ProfileSignedInDirections.actionProfileSignedInToAddedPlaces()
        )
    }

    fun navigateToAbout() {
        NavigationHelper.navigate(
            fragment = this,
            directions = ProfileSignedInDirections.actionProfileSignedInToAboutUs()
        )
    }

    private fun openUserReviews() {
        // With no loaded user the tap does nothing.
        viewModel.userLiveData.value?.let {
            NavigationHelper.navigate(
                fragment = this,
                directions = ProfileSignedInDirections.actionProfileSignedInToMyReviews(user = it)
            )
        }
    }

    private fun shareProfile() {
        // The profile's own link is shared (the app's support text was shared here before).
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
            Intent.EXTRA_TEXT,
            viewModel.userLiveData.value?.getDeeplinkURL()
        ), null))
        Analytics.logEvent("user_profile.share_button.click", emptyMap())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment does not keep views of a destroyed hierarchy alive.
        binding = null
    }

}
