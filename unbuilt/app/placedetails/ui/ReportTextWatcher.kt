// The route screens' kinds of app.placedetails.ui.ReportTextWatcher (2: AddRouteFragment, else:
// EditRouteFragment), kept here until those screens are in the build; they go back into its when.
package app.placedetails.ui

import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.routes.AddRouteFragment
import com.melvozo.campernight.routes.EditRouteFragment

    when (watchType) {
      2 -> AddRouteFragment.updateAcceptButton(owner as AddRouteFragment)
      else -> {
        // Editing a route is accepted only with a non-empty name and while no load is running, so
        // a pending save cannot be submitted twice.
        val editRouteFragment = owner as EditRouteFragment
        val binding = editRouteFragment.binding!!
        val acceptButtonEnable =
          (binding.nameInput as TextInputLayout).editText?.text.toString().isNotEmpty() &&
            editRouteFragment.viewModel.loadState.d() != LoadableModel.Loading
        (binding.acceptButton as Button).isEnabled = acceptButtonEnable
      }
    }
