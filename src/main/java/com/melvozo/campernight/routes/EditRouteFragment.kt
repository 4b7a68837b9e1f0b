package com.melvozo.campernight.routes

import B7.AdapterCallback
import H5.FragmentClickListener
import I4.ComponentContainer
import K7.ExtrasLambda
import M5.LambdaObserverAdapter
import Q7.ProducerLambda
import S5.PhotosAdapter
import S5.ReportTextWatcher
import X5.EditRouteArgsProvider
import X5.EditRouteFragmentArgs
import X5.EditRouteStateObserver
import X5.EditRouteViewModel
import a.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide
import com.melvozo.campernight.model.GuideStep
import kotlin.LazyThreadSafetyMode
import m.M0_2
import app.maps.f_2

/**
 * Edits an existing guide, and its steps, passed in the navigation arguments.
 */
class EditRouteFragment : Fragment() {
  private var binding: ComponentContainer? = null

  private val args: EditRouteFragmentArgs by M0_2(EditRouteFragmentArgs::class, EditRouteArgsProvider(this, 0))

  private lateinit var guide: Guide

  private lateinit var steps: ArrayList<GuideStep>

  private val ownerProducer = EditRouteArgsProvider(this, 1)
  private val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
  private val viewModel by
    f_2.c(
      this, EditRouteViewModel::class, ProducerLambda(owner, 11), ProducerLambda(owner, 12), ExtrasLambda(5, this, owner),
    )

  companion object {
    // Visibility 0 is View.VISIBLE and 8 is View.GONE. Save and the step list are disabled while
    // loading, so no edit starts mid-request.
    @JvmStatic
    fun setLoading(fragment: EditRouteFragment, isLoading: Boolean) {
      (fragment.binding!!.progressIndicator as CircularProgressIndicator).visibility = if (isLoading) 0 else 8
      val enabled = !isLoading
      (fragment.binding!!.saveButton as Button).isEnabled = enabled
      (fragment.binding!!.routeList as RecyclerView).isEnabled = enabled
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_edit_route, container, false)
    val descriptionLayout = a_2.Q(root, R.id.descriptionLayout) as TextInputLayout?
    if (descriptionLayout == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val progressIndicator = a_2.Q(root, R.id.progressIndicator) as CircularProgressIndicator?
    if (progressIndicator == null) {
      val missingId = root.resources.getResourceName(R.id.progressIndicator)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val saveButton = a_2.Q(root, R.id.saveButton) as Button?
    if (saveButton == null) {
      val missingId = root.resources.getResourceName(R.id.saveButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val routeList = a_2.Q(root, R.id.routeList) as RecyclerView?
    if (routeList == null) {
      val missingId = root.resources.getResourceName(R.id.routeList)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val titleLayout = a_2.Q(root, R.id.titleField) as TextInputLayout?
    if (titleLayout == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Binding is set only once every required view is found, so it is never partly filled.
    binding = ComponentContainer(root as RelativeLayout, descriptionLayout, progressIndicator, saveButton, routeList, titleLayout)
    // guide and steps are lateinit and read in onViewCreated, so they must be set here first. Each
    // view recreation rebuilds them from the arguments, replacing the previous steps list.
    this.guide = args.guide
    this.steps = P6.f_2.q1(this.guide.steps)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the view hierarchy can be released. Any binding!! after this throws.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (binding!!.titleLayout as TextInputLayout).editText?.setText(guide.title)
    (binding!!.descriptionLayout as TextInputLayout).editText?.setText(guide.description)
    // A request manager bound to this fragment lets Glide pause and clear its loads with the
    // fragment's lifecycle.
    val requestManager = Glide.with(this)
    val adapter = PhotosAdapter(this.steps, requestManager, AdapterCallback(this, 17))
    (binding!!.routeList as RecyclerView).adapter = adapter
    (binding!!.saveButton as Button).setOnClickListener(FragmentClickListener(this, 8))
    (binding!!.titleLayout as TextInputLayout).editText?.addTextChangedListener(ReportTextWatcher(this, 3))
    // Observed with viewLifecycleOwner, so state updates stop once binding is cleared.
    viewModel.uiState.observe(viewLifecycleOwner, LambdaObserverAdapter(EditRouteStateObserver(this), 4))
  }
}
