package com.melvozo.campernight.routes

import J5.StoryMapHolder
import K7.ExtrasLambda
import M5.LambdaObserverAdapter
import Q7.ProducerLambda
import X5.EditStepArgsProvider
import X5.EditStepClickListener
import X5.EditStepStateObserver
import X5.EditStepViewModel
import X5.StepHolder
import a.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.model.GuideStep
import kotlin.LazyThreadSafetyMode
import m.M0_2
import app.maps.f_2

/**
 * Edits one guide step. It shows the place's image and title next to an editable description, with
 * back, save and delete buttons.
 */
class EditStepFragment : Fragment() {
  private var _binding: StoryMapHolder? = null

  private val args: StepHolder by M0_2(StepHolder::class, EditStepArgsProvider(this, 0))

  private lateinit var step: GuideStep

  /**
   * Non-null accessor. It throws when read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!

  private val ownerProducer = EditStepArgsProvider(this, 1)
  private val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
  private val viewModel by
    f_2.c(
      this, EditStepViewModel::class, ProducerLambda(owner, 13), ProducerLambda(owner, 14), ExtrasLambda(6, this, owner),
    )

  companion object {
    // 0 is View.VISIBLE and 8 is View.GONE. Only save is disabled while loading; delete and back
    // stay enabled.
    @JvmStatic
    fun setLoading(fragment: EditStepFragment, isLoading: Boolean) {
      (fragment.binding.progressIndicator as CircularProgressIndicator).visibility = if (isLoading) 0 else 8
      val enabled = !isLoading
      (fragment.binding.saveButton as Button).isEnabled = enabled
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_edit_step, container, false)
    val backButton = a_2.Q(root, R.id.backButton) as ImageButton?
    if (backButton == null) {
      val missingId = root.resources.getResourceName(R.id.backButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // headerBar and descriptionLabel must exist in the layout, but they are not stored in the
    // binding.
    if ((a_2.Q(root, R.id.headerBar) as LinearLayout?) == null) {
      val missingId = root.resources.getResourceName(R.id.headerBar)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val descriptionLayout = a_2.Q(root, R.id.descriptionLayout) as TextInputLayout?
    if (descriptionLayout == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    if ((a_2.Q(root, R.id.descriptionLabel) as TextView?) == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLabel)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val imageView = a_2.Q(root, R.id.imageView) as ImageView?
    if (imageView == null) {
      val missingId = root.resources.getResourceName(R.id.imageView)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val progressIndicator = a_2.Q(root, R.id.progressIndicator) as CircularProgressIndicator?
    if (progressIndicator == null) {
      val missingId = root.resources.getResourceName(R.id.progressIndicator)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val deleteButton = a_2.Q(root, R.id.deleteButton) as Button?
    if (deleteButton == null) {
      val missingId = root.resources.getResourceName(R.id.deleteButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The save button carries the submitButton ID, so a missing button is reported as
    // submitButton.
    val saveButton = a_2.Q(root, R.id.submitButton) as Button?
    if (saveButton == null) {
      val missingId = root.resources.getResourceName(R.id.submitButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Here titleField is a plain TextView showing the place title, not an editable
    // TextInputLayout.
    val titleView = a_2.Q(root, R.id.titleField) as TextView?
    if (titleView == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    _binding = StoryMapHolder(root as ScrollView, backButton, descriptionLayout, imageView, progressIndicator, deleteButton, saveButton, titleView)
    // step must be set before onViewCreated reads it. It is reloaded from the arguments each time
    // the view is recreated.
    step = this.args.step
    return _binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // requireContext throws if the fragment is no longer attached when this runs.
    Glide.with(requireContext()).load(P6.f_2.N0(step.place.images) as String?).fitCenter().transform(RoundedCorners(8)).into(binding.imageView as ImageView)
    (binding.titleView as TextView).setText(step.place.title)
    (binding.descriptionLayout as TextInputLayout).editText?.setText(step.description)
    (binding.backButton as ImageButton).setOnClickListener(EditStepClickListener(this, 0))
    (binding.saveButton as Button).setOnClickListener(EditStepClickListener(this, 1))
    (binding.deleteButton as Button).setOnClickListener(EditStepClickListener(this, 2))
    // Observed with viewLifecycleOwner, so state updates stop when the binding is cleared.
    viewModel.uiState.observe(viewLifecycleOwner, LambdaObserverAdapter(EditStepStateObserver(this), 5))
  }
}
