// The kinds of addplace.ClickHandler2 whose screens are not in the build yet, kept here until they
// are; they go back into its when.
package addplace

import app.userprofile.VehicleInfoDialogFragment
import analytics.Analytics
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.my_places.MyPlacesFragment
import com.melvozo.campernight.park_here.compass.CompassFragment
import com.melvozo.campernight.park_here.level.LevelFragment
import com.melvozo.campernight.routes.AddRouteFragment
import com.melvozo.campernight.routes.EditRouteFragment
import com.melvozo.campernight.routes.MyRoutesFragment
import com.melvozo.campernight.service.RoutesEndpoints
import coroutines.CoroutineLauncher
import dialog.RatingAlertDialog
import directions.NavigationActionWithId
import app.ui.places.MapFocusDestination
import app.navigation.NavigationHelper
import params.AddPlaceAnalyticsParams
import app.routes.CreateRouteCoroutine
import app.routes.StepResultObserver
import settings.SettingsHostFragment
import textfield.ClearableTextField
import textfield.PasswordToggleField
import textfield.TextFieldHolder

    when (kind) {
            // All these kinds delegate to the target's own callback.
            13, 14, 15, 16, 17, 18, 10, 11, 12 -> {
                (target as NoArgCallback).invoke()
            }
            23 -> {
                val helper = target as PasswordToggleField
                val ef = helper.editText
                if (ef != null) {
                    // The cursor is saved first because changing the transformation method moves
                    // it. It is restored only when it is not -1.
                    val pos = ef.getSelectionEnd()
                    val ef2 = helper.editText
                    // Toggles between masked and plain text.
                    if (ef2 != null && ef2.getTransformationMethod() is PasswordTransformationMethod) {
                        helper.editText.setTransformationMethod(null)
                    } else {
                        helper.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (pos >= 0) {
                        helper.editText.setSelection(pos)
                    }
                    // Keeps the icon in step with the new masking state.
                    helper.refreshIconState()
                }
            }
            21 -> {
                val field = target as ClearableTextField
                // With no EditText the click does nothing, and the icon is not refreshed.
                val editText = field.editText ?: return
                editText.getText()?.clear()
                field.refreshIconState()
            }
            22 -> (target as TextFieldHolder).onIconClicked()
            1 -> {
                val handler = target as StepHolder
                (handler.action as () -> Unit).invoke()
            }
            2 -> {
                val fragment = target as com.melvozo.campernight.home.BookingEducationFragment
                com.bumptech.glide.c_2.i(fragment).m()
            }
            3 -> {
                val dialog = target as RatingAlertDialog
                // The event is logged before the dialog closes.
                Analytics.logEvent("rating_alert.dismiss.click", AddPlaceAnalyticsParams.EMPTY)
                dialog.dismiss()
            }
            4 -> {
                val fragment = target as MyPlacesFragment
                // Only signed-in users navigate; for others the tap does nothing.
                if (fragment.accountViewModel.user.value != null) {
                    // The current map centre is passed as floats.
                    val dest = MapFocusDestination(fragment.placesViewModel.mapCenter.latitude.toFloat(), fragment.placesViewModel.mapCenter.longitude.toFloat())
                    NavigationHelper.navigate(fragment, dest)
                }
            }
            5 -> {
                val fragment = target as CompassFragment
                com.bumptech.glide.c_2.i(fragment).m()
            }
            6 -> {
                val fragment = target as LevelFragment
                com.bumptech.glide.c_2.i(fragment).m()
            }
            19 -> {
                val fragment = target as VehicleInfoDialogFragment
                fragment.dismiss()
            }
            24 -> {
                val fragment = target as SettingsHostFragment
                // Opens the system app-details settings page for this app's own package.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.fromParts("package", fragment.requireActivity().getPackageName(), null))
                intent.addFlags(268435456)
                fragment.startActivity(intent)
            }
            20 -> {
                val dialog = target as com.google.android.material.datepicker.k_2
                dialog.p()
            }
    }
