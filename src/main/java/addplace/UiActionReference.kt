package addplace

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import auth.AuthService
import backnav.BackNavigator
import com.melvozo.campernight.model.User
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.melvozo.campernight.user_profile.UserProfile
import app.placedetails.EditPlaceObserver
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.ActionDirections
import picker.PickerController
import picker.PickerOptionsBuilder
import picker.SaveLocation
import app.userprofile.LoadingState
import userprofile.ProfileDetailsDirections
import userprofile.ProfileSettingsDirections
import app.userprofile.SignInResultHandler
import app.userprofile.VehicleInfoDialogFragment
import app.navigation.NavigationHelper

public final class UiActionReference(
  arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any> {
    override fun invoke(): Any {
      when (kind) {
          1 -> {
              val threadName = Thread.currentThread().name
              // Kinds 1 to 3 answer thread checks by thread name or looper and return a Boolean
              // rather than Unit.
              return threadName.startsWith("Firebase Background Thread #")
          }
          2 -> {
              val threadName = Thread.currentThread().name
              return threadName.startsWith("Firebase Blocking Thread #")
          }
          3 -> {
              // True whenever the caller is off the main thread.
              return !Looper.getMainLooper().isCurrentThread()
          }
          4 -> {
              val editPlace = this.receiver as EditPlace
              if (editPlace.viewModel.isLoading.value == false) {
                  val launcher = editPlace.imagePickerLauncher
                  val resultRequestListener = EditPlaceObserver(editPlace, 0)
                  val params = PickerOptionsBuilder(2, null, null, null, -1, 999, 0, false, false, false, false, true,
                          emptyList(), emptyList(), SaveLocation.DEFAULT, 1, true, false)
                  resultRequestListener.invoke(params)
                  launcher.launch(params)
              }
              return Unit
          }
          5 -> {
              val profile = this.receiver as UserProfile
              // The loading state is set before launching sign-in so the screen shows progress
              // while the sign-in activity is open.
              profile.viewModel.state.j(LoadingState)
              val sc = profile.googleSignInClient
              val intent = sc.signInIntent
              profile.signInLauncher.launch(intent)
              return Unit
          }
          6 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ActionDirections(2131230823))
              return Unit
          }
          7 -> {
              UserProfile.navigateAfterSignIn(this.receiver as UserProfile)
              return Unit
          }
          8 -> {
              val profile = this.receiver as UserProfile
              val shareIntent = Intent("android.intent.action.SEND")
              shareIntent.setType("text/plain")
              // When no user is loaded the shared text extra is null.
              val user = profile.viewModel.user.value as User?
              shareIntent.putExtra("android.intent.extra.TEXT", user?.getDeeplinkURL())
              profile.startActivity(Intent.createChooser(shareIntent, null))
              Analytics.logEvent("user_profile.share_button.click", emptyMap())
              return Unit
          }
          9 -> {
              val profile = this.receiver as UserProfile
              // Both the app session and the Google client are signed out; the completion listener
              // is tied to the activity lifecycle.
              AuthService.getInstance().signOut()
              profile.googleSignInClient.signOut().addOnCompleteListener(profile.requireActivity(), SignInResultHandler(profile, 1))
              return Unit
          }
          10 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ActionDirections(2131230824))
              return Unit
          }
          11 -> {
              UserProfile.navigateAfterSignIn(this.receiver as UserProfile)
              return Unit
          }
          12 -> {
              val profile = this.receiver as UserProfile
              // This throws if no user is loaded, so it must only be reachable once a user exists.
              var user: User = profile.viewModel.user.value!! as User
              var fragment = VehicleInfoDialogFragment()
              var args = Bundle()
              args.putParcelable("user", user)
              fragment.setArguments(args)
              // The tag passed is read from a fragment not yet added, so it is normally null.
              fragment.o(profile.getParentFragmentManager(), fragment.getTag())
              Analytics.logEvent("user_profile.vehicle_button.click", emptyMap())
              return Unit
          }
          13 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ProfileDetailsDirections())
              return Unit
          }
          14 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ActionDirections(2131230823))
              return Unit
          }
          15 -> {
              val profile = this.receiver as UserProfile
              NavigationHelper.navigate(profile, ProfileSettingsDirections())
              return Unit
          }
          16 -> {
              (this.receiver as BackNavigator).navigateBack()
              return Unit
          }
          17 -> {
              (this.receiver as BackNavigator).navigateBack()
              return Unit
          }
          else -> {
              (this.receiver as PickerController).dismiss()
              return Unit
          }
      }
    }
}
