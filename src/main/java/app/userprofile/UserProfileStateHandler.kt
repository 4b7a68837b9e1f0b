/*
 * Drives the profile screen from auth states and loaded users, with the mode fixed at
 * construction. Mode 0 switches between the signed-out view, the loading view and the profile, and
 * toasts errors. On sign-out it wires the signed-out view's terms text and its three buttons to
 * methods of the fragment. Mode 1 shows a user passed to it and ignores null. Both modes show a
 * user through showProfile.
 */
package app.userprofile

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import addplace.ClickHandler2
import android.widget.Toast
import com.melvozo.campernight.R
import com.melvozo.campernight.model.User
import com.melvozo.campernight.user_profile.UserProfile
import com.melvozo.campernight.user_profile.UserProfileNone
import addplace.UiActionReference
import com.melvozo.campernight.user_profile.UserProfile.Companion.showProfile

/**
 * Mode 0 reacts to auth states and mode 1 shows a loaded user.
 */
class UserProfileStateHandler(val profile: UserProfile, val mode: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(mode) {
            0 -> {
                val p1 = p1 as AuthState
                val isLoggedOut = p1 is LoggedOutState
                val profile = this.profile
                // Signed out: only noneView stays visible. Each binding read is null-checked, so a
                // call after the view is gone throws IllegalStateException.
                if(isLoggedOut) {
                    val binding = profile.binding
                    checkNotNull(binding)
                    binding.noneView.visibility = View.VISIBLE
                    val binding2 = profile.binding
                    checkNotNull(binding2)
                    binding2.someView.visibility = View.GONE
                    val binding3 = profile.binding
                    checkNotNull(binding3)
                    binding3.loadingView.visibility = View.GONE
                    val binding4 = profile.binding
                    checkNotNull(binding4)
                    // Each reference wraps profile and names one UserProfile method; the buttons
                    // below reach the fragment's methods through them.
                    val signIn = UiActionReference(
                        0,
                        profile,
                        UserProfile::class.java,
                        "signIn",
                        "signIn()V",
                        0,
                        5,
                    )
                    val navigateToAbout = UiActionReference(
                        0,
                        profile,
                        UserProfile::class.java,
                        "navigateToAbout",
                        "navigateToAbout()V",
                        0,
                        6,
                    )
                    val navigateToPayWall = UiActionReference(
                        0,
                        profile,
                        UserProfile::class.java,
                        "navigateToPayWall",
                        "navigateToPayWall()V",
                        0,
                        7,
                    )
                    val noneView = binding4.noneView as UserProfileNone
                    val noneBinding = noneView.binding
                    // Without the link movement method the anchors in the text below would be
                    // drawn but would not respond to taps.
                    noneBinding.termsText.movementMethod = LinkMovementMethod.getInstance()
                    val termsText = noneBinding.termsText
                    termsText.isClickable = true
                    // All four parts are read from resources, so the sentence follows the device
                    // language.
                    val prefix = noneView.resources.getString(R.string.terms_prefix)
                    val termsLabel = noneView.resources.getString(R.string.terms_and_conditions)
                    val separator = noneView.resources.getString(R.string.terms_separator)
                    val privacyLabel = noneView.resources.getString(R.string.privacy_policy)
                    // Joins the prefix, a linked terms label, the separator and a linked privacy
                    // label into one HTML string, and turns the anchors into clickable spans.
                    termsText.text = Html.fromHtml(
                        "" + StringBuilder().append(prefix)
                            .append(" <a href=\"https://www.legal.example/terms-conditions/\">").append(termsLabel)
                            .append("</a> ").append(separator)
                            .append(" <a href=\"https://www.legal.example/privacy-policy/\">").append(privacyLabel).append("</a>")
                    )
                    // Each button gets its own reference and its own number for ClickHandler2.
                    noneBinding.signInButton.setOnClickListener(ClickHandler2(signIn, 10))
                    noneBinding.aboutButton.setOnClickListener(ClickHandler2(navigateToAbout, 11))
                    noneBinding.plusButton.setOnClickListener(ClickHandler2(navigateToPayWall, 12))
                } else if(p1 is LoadingState){
                    val binding2 = profile.binding
                    checkNotNull(binding2)
                    binding2.noneView.visibility = View.GONE
                    val binding3 = profile.binding
                    checkNotNull(binding3)
                    binding3.someView.visibility = View.GONE
                    val binding4 = profile.binding
                    checkNotNull(binding4)
                    binding4.loadingView.visibility = View.VISIBLE
                } else if(p1 is ErrorState) {
                    val activity = profile.activity
                    val messageState = p1.message
                    val user = p1.user
                    Toast.makeText(
                        activity,
                        messageState,
                        Toast.LENGTH_LONG
                    ).show()
                    val currentUser = user
                    // Unit here stops the elvis, so a known user is republished and kept; without
                    // one the block is null and logOut runs.
                    if (currentUser != null) {
                        profile.viewModel.publishCurrentUser()
                        Unit
                    } else {
                        null
                    }
                        ?: profile.viewModel.logOut()
                } else if(p1 is LoggedInState) {
                    val user = p1.user
                    profile.showProfile(user)
                } else if(p1 is ProfileLoadedState) {
                    // Do nothing
                } else if(p1 is ProfileSavedState) {
                    // Do nothing
                }
            }
            else -> {
                // Cast to a nullable User, so a null value passes the cast and is skipped instead
                // of throwing.
                val user = p1 as User?
                if (user != null) {
                    this.profile.showProfile(user)
                }
            }
        }
    }
}
