/*
 * Acts as a no-argument callback bound to a receiver screen, with the action chosen by kind. Kind
 * 4 opens the photo picker for EditPlace. Kinds 5 to 15 run sign-in, sign-out, sharing, a dialog
 * and navigation for UserProfile. Each kind casts the receiver to the screen it expects, so a kind
 * must be paired with a receiver of that class.
 */
package addplace

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.google.firebase.auth.FirebaseAuth
import com.melvozo.campernight.model.User
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.melvozo.campernight.user_profile.UserProfile
import app.placedetails.EditPlaceObserver
import kotlin.jvm.internal.FunctionReferenceImpl
import app.userprofile.LoadingState
import profile.ProfileSignedInDirections
import app.userprofile.SignInResultHandler
import app.userprofile.VehicleInfoDialogFragment
import app.navigation.NavigationHelper
import com.melvozo.campernight.R

public final class UiActionReference(
  arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any {
      when (kind) {
          4 -> {
              val editPlace = this.receiver as EditPlace
              // The picker is skipped while loading is true; a null loading value counts as not
              // loading. EditPlaceObserver kind 0 fills the config before launch.
              if (editPlace.editViewModel.loading.value != true) {
                  val launcher = editPlace.photoPickerLauncher
                  val configurePicker = EditPlaceObserver(editPlace, 0)
                  val config = ImagePickerConfig()
                  configurePicker.invoke(config)
                  launcher.launch(config)
              }
              return Unit
          }
          5 -> {
              val profile = this.receiver as UserProfile
              // LoadingState is set before the sign-in intent launches, so the screen shows
              // progress while the result is pending. signInClient must already be set.
              profile.viewModel.stateLiveData.value = LoadingState
              val signInClient = profile.signInClient!!
              val intent = signInClient.signInIntent
              profile.signInLauncher.launch(intent)
              return Unit
          }
          6 -> {
              val profile = this.receiver as UserProfile
              // Kinds 6 and 14 both open the about screen, and kinds 7 and 11 both call
              // navigateAfterSignIn.
              NavigationHelper.navigate(profile, ActionOnlyNavDirections(R.id.action_profile_to_about))
              return Unit
          }
          7 -> {
              (this.receiver as UserProfile).navigateAfterSignIn()
              return Unit
          }
          8 -> {
              val profile = this.receiver as UserProfile
              val shareIntent = Intent("android.intent.action.SEND")
              shareIntent.setType("text/plain")
              val user = profile.viewModel.userLiveData.value
              // If no user is loaded, the share text extra is null. The chooser has no title.
              shareIntent.putExtra("android.intent.extra.TEXT", user?.getDeeplinkURL())
              profile.startActivity(Intent.createChooser(shareIntent, null))
              Analytics.logEvent("user_profile.share_button.click", emptyMap())
              return Unit
          }
          9 -> {
              val profile = this.receiver as UserProfile
              // Firebase sign-out comes first, then the sign-in client's sign-out. Its completion
              // goes to SignInResultHandler kind 1, bound to the activity.
              FirebaseAuth.getInstance().signOut()
              profile.signInClient!!.signOut().addOnCompleteListener(profile.requireActivity(), SignInResultHandler(profile, 1))
              return Unit
          }
          10 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ActionOnlyNavDirections(R.id.action_profile_to_added_places))
              return Unit
          }
          11 -> {
              (this.receiver as UserProfile).navigateAfterSignIn()
              return Unit
          }
          12 -> {
              val profile = this.receiver as UserProfile
              // The user must already be loaded. It is passed to the dialog as the parcelable
              // "user" argument.
              var user: User = profile.viewModel.userLiveData.value!!
              var fragment = VehicleInfoDialogFragment()
              var args = Bundle()
              args.putParcelable("user", user)
              fragment.setArguments(args)
              fragment.show(profile.getParentFragmentManager(), fragment.getTag())
              Analytics.logEvent("user_profile.vehicle_button.click", emptyMap())
              return Unit
          }
          13 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ProfileSignedInDirections.actionProfileSignedToEditUserProfile())
              return Unit
          }
          14 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ActionOnlyNavDirections(R.id.action_profile_to_about))
              return Unit
          }
          15 -> {
              val profile = this.receiver as UserProfile
              // The same loaded-user precondition holds, because the user is passed to the reviews
              // destination.
              NavigationHelper.navigate(profile, ProfileSignedInDirections.actionProfileSignedInToMyReviews(profile.viewModel.userLiveData.value!!))
              return Unit
          }
      }
      // Reached only by kinds outside 4 to 15, which do nothing.
      return Unit
    }
}
