// The kinds of addplace.ClickHandler2 kept out of its when: the library internals that nothing calls, on
// classes that exist nowhere in the app: 1 (a holder running its stored action), 20 (Material date picker),
// 21-23 (Material text field end icons: clear text, password toggle), 24 (a settings host fragment
// opening the app's system settings).
package addplace

import app.userprofile.VehicleInfoDialogFragment
import analytics.Analytics
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.my_places.MyPlacesFragment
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

    /**
     * Each branch casts target to the type that its kind selects, so a target of any other type
     * makes the cast throw ClassCastException.
     */
    when (kind) {
            23 -> {
                val helper = target as PasswordToggleField
                val ef = helper.editText
                if (ef != null) {
                    // The cursor end is saved so it can be put back after the switch.
                    // getSelectionEnd gives -1 when there is no selection, and the pos >= 0 check
                    // skips restoring then.
                    val pos = ef.getSelectionEnd()
                    val ef2 = helper.editText
                    // When a password transformation is set, the text is hidden, so removing it
                    // shows the text. Any other state, including no transformation at all, gets
                    // the password transformation and hides the text.
                    if (ef2 != null && ef2.getTransformationMethod() is PasswordTransformationMethod) {
                        helper.editText.setTransformationMethod(null)
                    } else {
                        helper.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (pos >= 0) {
                        helper.editText.setSelection(pos)
                    }
                    // It is called after the switch, so it reads the field's new transformation.
                    helper.refreshIconState()
                }
            }
            21 -> {
                val field = target as ClearableTextField
                // With no edit text, the ?: return leaves the enclosing function instead of
                // clearing anything.
                val editText = field.editText ?: return
                // The Editable is emptied in place, and a null text skips the clear.
                editText.getText()?.clear()
                field.refreshIconState()
            }
            22 -> (target as TextFieldHolder).onIconClicked()
            1 -> {
                // The holder's stored action is cast to a no-argument function and invoked with
                // nothing passed in.
                val handler = target as StepHolder
                (handler.action as () -> Unit).invoke()
            }
            24 -> {
                val fragment = target as SettingsHostFragment
                // This opens the system's app details settings screen for this app, using a
                // package: URI built from the activity's package name. requireActivity throws
                // IllegalStateException if the fragment is not attached.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.fromParts("package", fragment.requireActivity().getPackageName(), null))
                intent.addFlags(268435456)
                fragment.startActivity(intent)
            }
            20 -> {
                val dialog = target as com.google.android.material.datepicker.k_2
                dialog.p()
            }
    }
