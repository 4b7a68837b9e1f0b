/*
 * Edits an existing guide passed in through navigation arguments. onCreateView binds the required
 * views and takes the guide and a copy of its steps. onViewCreated fills the title and description
 * fields, shows the steps through a GuideStepsAdapter, and wires the save button, the title
 * watcher and the view-model state observer. Tapping a step navigates to the step editor with that
 * step. The order matters because guide and steps are lateinit: they must be set in onCreateView
 * before onViewCreated reads them.
 */
package com.melvozo.campernight.routes

import addplace.ClickHandler2
import app.placedetails.ui.FormTextWatcher
import app.routes.ActionEditRouteFragmentToEditStepFragment
import app.routes.EditRouteArgsProvider
import app.routes.EditRouteFragmentArgs
import app.routes.EditRouteStateObserver
import app.routes.EditRouteViewModel
import app.routes.GuideStepsAdapter
import app.ui.places.LambdaObserverAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBindings
import app.navigation.NavigationHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentEditRouteBinding
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.model.GuideStep

class EditRouteFragment : Fragment() {
  /**
   * Valid only between onCreateView and onDestroyView, and null otherwise.
   */
  var binding: FragmentEditRouteBinding? = null

  /**
   * Parsed lazily from the Bundle that EditRouteArgsProvider returns, on the first read of args in
   * onCreateView.
   */
  private val args: EditRouteFragmentArgs by NavArgsLazy(EditRouteFragmentArgs::class) { EditRouteArgsProvider(this, 0)() as Bundle }

  lateinit var guide: Guide

  /**
   * The fragment's own list handed to the adapter, separate from the list held by guide.
   */
  private lateinit var steps: ArrayList<GuideStep>

  /**
   * The ViewModelStoreOwner comes from EditRouteArgsProvider, so this view model lives as long as
   * whatever owner that call returns.
   */
  val viewModel: EditRouteViewModel by viewModels({ EditRouteArgsProvider(this, 1)() as ViewModelStoreOwner })

  companion object {
    @JvmStatic
    fun setLoading(fragment: EditRouteFragment, isLoading: Boolean) {
      // setLoading(f, true) makes the indicator VISIBLE and disables both the save button and the
      // step list. false uses GONE, which also frees the indicator's layout space, and enables
      // both again.
      fragment.binding!!.progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
      val enabled = !isLoading
      fragment.binding!!.saveButton.isEnabled = enabled
      fragment.binding!!.routeList.isEnabled = enabled
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_edit_route, container, false)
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
    val saveButton = ViewBindings.findChildViewById<View>(root, R.id.saveButton) as Button?
    if (saveButton == null) {
      val missingId = root.resources.getResourceName(R.id.saveButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val routeList = ViewBindings.findChildViewById<View>(root, R.id.routeList) as RecyclerView?
    if (routeList == null) {
      val missingId = root.resources.getResourceName(R.id.routeList)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val titleLayout = ViewBindings.findChildViewById<View>(root, R.id.titleField) as TextInputLayout?
    if (titleLayout == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    binding = FragmentEditRouteBinding(root as RelativeLayout, descriptionLayout, progressIndicator, saveButton, routeList, titleLayout)
    // Runs on every view creation, so guide and steps are reset from the arguments each time, and
    // any in-memory changes to the previous steps list are lost.
    this.guide = args.guide
    // ArrayList(...) copies the element references into a new list, so adding or removing items in
    // steps leaves guide.steps unchanged. The GuideStep objects themselves are still shared.
    this.steps = ArrayList(this.guide.steps)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // If editText is null, the safe call skips setText and the field stays empty.
    binding!!.titleLayout.editText?.setText(guide.title)
    binding!!.descriptionLayout.editText?.setText(guide.description)
    val requestManager = Glide.with(this)
    // The click lambda gets the tapped item untyped and casts it to GuideStep; any other type
    // would throw ClassCastException.
    val adapter = GuideStepsAdapter(this.steps, requestManager) {
      NavigationHelper.navigate(this, ActionEditRouteFragmentToEditStepFragment(it as GuideStep))
    }
    binding!!.routeList.adapter = adapter
    binding!!.saveButton.setOnClickListener(ClickHandler2(this, 8))
    binding!!.titleLayout.editText?.addTextChangedListener(FormTextWatcher(this, 3))
    // Observed with viewLifecycleOwner, so state updates stop reaching this fragment once its view
    // is destroyed.
    viewModel.state.observe(viewLifecycleOwner, LambdaObserverAdapter(EditRouteStateObserver(this), 4))
  }
}
