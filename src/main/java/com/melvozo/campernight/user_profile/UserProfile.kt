package com.melvozo.campernight.user_profile

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import bindings.PayWallSuccessBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import app.home.PlaceDetailsViewModel
import app.userprofile.AccountViewModel
import app.userprofile.LoadingState
import profile.ProfileSignedInDirections
import profile.ProfileSignedOutDirections
import app.navigation.NavigationHelper
import tracking.NoParams
import views.ViewLookup

/**
 * Profile screen: shows signed-in, signed-out or loading state and runs the Google sign-in flow
 * through Firebase.
 */
class UserProfile : Fragment() {

    private var signInClient: GoogleSignInClient? = null
    private var binding: PayWallSuccessBinding? = null
    private val viewModel by activityViewModels<AccountViewModel>()
    private val sessionViewModel by activityViewModels<PlaceDetailsViewModel>()
    /**
     * Registered as a property initializer so it is created before the fragment is started, which
     * the result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        StartActivityForResult()
    ) {
        val intent: Intent? = it.data
        val activityResult = it.resultCode == Activity.RESULT_OK
        // A cancelled picker or a missing result intent is ignored silently; only a completed
        // result is inspected.
        if (activityResult && intent != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                val account = task.getResult(ApiException::class.java)
                // A null token or email becomes an empty string here, so the Firebase call still
                // runs and reports any failure through postError.
                signInWithGoogle(account.idToken.orEmpty(), account.email.orEmpty())
            } catch (exception: ApiException) {
                viewModel.postError(exception.message.orEmpty())
            }
        }
    }

    /**
     * The destination depends on whether the account has Plus at the moment sign-in completes.
     */
    private fun navigateAfterSignIn() {
        if (viewModel.hasPlus()) {
            NavigationHelper.navigate(this, ProfileSignedInDirections())
        } else {
            NavigationHelper.navigate(this, ProfileSignedOutDirections())
        }
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can reach the private binding; callers
         * must still hold a live view, since binding is forced non-null.
         */
        fun UserProfile.showProfile(user: User) {
            (binding!!.none as UserProfileNone).visibility = View.GONE
            (binding!!.some as UserProfileSome).visibility = View.VISIBLE
            (binding!!.loading as UserProfileLoading).visibility = View.GONE
            (binding!!.some as UserProfileSome).show(
                user = user,
                hasPlus = viewModel.hasPlus(),
                onSignOut = this::signOut,
                navigateToEdit = this::openEditProfile,
                navigateToPayWall = this::navigateToPayWall,
                openVehicleSection = this::openVehicleInfo,
                openAddedPlaces = this::openToAddedPlaces,
                navigateToAbout = this::navigateToAbout,
                onOpenReviews = this::openUserReviews,
                onShare = this::shareProfile
            )
        }
    }

    private fun signInWithGoogle(idToken: String, email: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // Tying the listener to the activity drops the callback if the activity stops before
        // Firebase answers.
        Firebase.auth.signInWithCredential(credential).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                // The view model is told about the sign-in only after Firebase accepts the
                // credential.
                viewModel.signIn(email)
                navigateAfterSignIn()
            } else {
                viewModel.postError(task.exception?.message.orEmpty())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.watch(this) {
            sessionViewModel.publishResult(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup below updates missingId first, so when one returns null the error names
        // exactly that view.
        val view = inflater.inflate(2131427521, container, false)
        // Tracks the view being looked up so a missing one can be named in the error.
        var missingId = 2131231189
        binding = run {
            val loading = ViewLookup.findChild(view, missingId) as UserProfileLoading? ?: return@run null
            missingId = 2131231306
            val none = ViewLookup.findChild(view, missingId) as UserProfileNone? ?: return@run null
            missingId = 2131231498
            val some = ViewLookup.findChild(view, missingId) as UserProfileSome? ?: return@run null
            PayWallSuccessBinding(view as FrameLayout, loading, none, some)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

       // The token request needs the web client id string; without it the account carries no
       // idToken for Firebase.
       GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
           .requestIdToken(getString(R.string.google_signin_token))
           .requestEmail()
           .build().run {
               signInClient = GoogleSignIn.getClient(
                   requireActivity(),
                   this
               )
           }

        // Asked before observing so the LiveData has a current user to deliver on the first
        // observation.
        viewModel.publishCurrentUser()
        viewModel.state.observe(viewLifecycleOwner) {
            (binding!!.loading as UserProfileLoading).visibility =
                if (it == LoadingState.Loading) View.VISIBLE else View.GONE
        }
        viewModel.userLiveData.observe(viewLifecycleOwner) {
            // A null user leaves the previous panels as they are instead of clearing them.
            it?.let { user -> showProfile(user) }
        }
        Analytics.log("user_profile.view", NoParams)
        return binding!!.root as FrameLayout
    }

    private fun signOut() {
        // Local state is cleared first; navigation waits for the Google client to sign out, and an
        // error keeps the user on this screen.
        viewModel.signOut()
        signInClient?.signOut()?.addOnCompleteListener {
            if (it.isSuccessful) {
                NavigationHelper.navigate(
                    this,
                    ProfileSignedOutDirections()
                )
            } else {
                viewModel.postError(it.exception?.message ?: "Error loging out")
            }
        }
    }

    private fun openEditProfile() {
        NavigationHelper.navigate(
            this,
            ProfileSignedInDirections.actionProfileSignedToEditUserProfile()
        )
    }

    private fun navigateToPayWall() {
        NavigationHelper.navigate(
            fragment = this,
            redirections = ProfileSignedInDirections.actionProfileSignedInToDetailsExternal()
        )
    }

    private fun openVehicleInfo() {
        NavigationHelper.navigate(
            fragment = this,
            redirections = ProfileSignedInDirections.actionProfileSignedInToCamperModels()
        )
    }

    private fun openToAddedPlaces() {
        NavigationHelper.navigate(
            fragment = this,
            redirections = ProfileSignedInDirections.actionProfileSignedInToAddedPlaces()
        )
    }

    private fun navigateToAbout() {
        NavigationHelper.navigate(
            fragment = this,
            redirections = ProfileSignedInDirections.actionProfileSignedInToAboutUs()
        )
    }

    private fun openUserReviews() {
        // Does nothing when no user is loaded, since the reviews destination needs one.
        viewModel.userLiveData.value?.let {
            NavigationHelper.navigate(
                fragment = this,
                redirections = ProfileSignedInDirections.actionProfileSignedInToMyReviews(user = it)
            )
        }
    }

    private fun shareProfile() {
        startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
            Intent.EXTRA_TEXT,
            requireActivity().getString(R.string.support_us)
        ))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not retained; callbacks arriving after this point would
        // fail on binding!!.
        binding = null
    }

}
