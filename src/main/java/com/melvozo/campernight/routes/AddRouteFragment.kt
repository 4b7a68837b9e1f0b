/*
 * Hosts the form for creating a route. onCreateView inflates the layout, checks that each required
 * child view exists and wraps them in a FragmentAddRouteBinding. onViewCreated then attaches the
 * click listener, the title text watcher and two LiveData observers to that binding. The binding
 * exists only between onCreateView and onDestroyView, so every binding!! access, including the one
 * in updateSubmitButton, must happen in that window.
 */
package com.melvozo.campernight.routes

import addplace.AddPlaceObserver
import addplace.ClickHandler2
import app.placedetails.ui.FormTextWatcher
import app.routes.AddRouteFragmentHandler
import app.routes.AddRouteViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentAddRouteBinding

class AddRouteFragment : Fragment() {
  /**
   * Null outside the view lifecycle: it is set in onCreateView and cleared in onDestroyView so the
   * fragment does not keep destroyed views.
   */
  var binding: FragmentAddRouteBinding? = null

  /**
   * Scoped to the fragment through viewModels(), so it survives view recreation for as long as the
   * fragment itself does.
   */
  val viewModel: AddRouteViewModel by viewModels()

  companion object {
    // Submit is enabled only with a non-empty title while nothing is loading.
    @JvmStatic
    fun updateSubmitButton(fragment: AddRouteFragment) {
      // For example, the title "Lake" gives a length of 4.
      val titleLength = fragment.binding!!.titleLayout.editText?.text.toString().length
      // Loading is compared with false, so a null value keeps the button disabled. "Lake" with
      // loading false enables it, and loading true or null disables it.
      fragment.binding!!.submitButton.isEnabled = titleLength > 0 && fragment.viewModel.loading.value == false
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_add_route, container, false)
    // Each required view is looked up among root's descendants. A missing one fails at once with a
    // NullPointerException naming the resource, instead of leaving a null field.
    val descriptionLayout = ViewBindings.findChildViewById<View>(root, R.id.descriptionLayout) as TextInputLayout?
    if (descriptionLayout == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val progressIndicator = ViewBindings.findChildViewById<View>(root, R.id.progressIndicator) as CircularProgressIndicator?
    if (progressIndicator == null) {
      val missingId = root.resources.getResourceName(R.id.progressIndicator)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val submitButton = ViewBindings.findChildViewById<View>(root, R.id.submitButton) as Button?
    if (submitButton == null) {
      val missingId = root.resources.getResourceName(R.id.submitButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val titleLayout = ViewBindings.findChildViewById<View>(root, R.id.titleField) as TextInputLayout?
    if (titleLayout == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The cast needs the layout's root to be a RelativeLayout, otherwise it throws
    // ClassCastException.
    binding = FragmentAddRouteBinding(root as RelativeLayout, descriptionLayout, progressIndicator, submitButton, titleLayout)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding!!.submitButton.setOnClickListener(ClickHandler2(this, 7))
    binding!!.titleLayout.editText?.addTextChangedListener(FormTextWatcher(this, 2))
    // Observing with viewLifecycleOwner stops delivery once the view lifecycle is destroyed, which
    // happens before onDestroyView clears binding.
    viewModel.loading.observe(viewLifecycleOwner, AddPlaceObserver(8, AddRouteFragmentHandler(this, 0)))
    viewModel.events.observe(viewLifecycleOwner, AddPlaceObserver(8, AddRouteFragmentHandler(this, 1)))
  }
}
