/*
 * Edits one guide step given through navigation arguments. onCreateView checks the layout's
 * required views, keeps the root and seven child views in a FragmentEditStepBinding, and reads the
 * step. onViewCreated loads the place's first image, shows the place title and the step
 * description, and attaches the back, save and delete listeners plus a state observer. Access goes
 * through a non-null binding getter over a private nullable field, so any use outside the view
 * lifecycle throws. setLoading disables only the save button and leaves delete and back usable.
 */
package com.melvozo.campernight.routes

import app.routes.EditStepArgsProvider
import app.routes.EditStepClickListener
import app.routes.EditStepFragmentArgs
import app.routes.EditStepStateObserver
import app.routes.EditStepViewModel
import app.ui.places.LambdaObserverAdapter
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentEditStepBinding
import com.melvozo.campernight.model.GuideStep

class EditStepFragment : Fragment() {
  /**
   * Backing field: null before onCreateView and after onDestroyView.
   */
  private var _binding: FragmentEditStepBinding? = null

  /**
   * Built lazily from the Bundle that EditStepArgsProvider returns, when onCreateView first reads
   * args.step.
   */
  private val args: EditStepFragmentArgs by NavArgsLazy(EditStepFragmentArgs::class) { EditStepArgsProvider(this, 0)() as Bundle }

  /**
   * Set from the arguments in onCreateView; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var step: GuideStep

  /**
   * Throws NullPointerException whenever _binding is null, for example if a callback uses it after
   * onDestroyView.
   */
  val binding get() = _binding!!

  /**
   * The owner supplied by EditStepArgsProvider decides how long this view model lives.
   */
  val viewModel: EditStepViewModel by viewModels({ EditStepArgsProvider(this, 1)() as ViewModelStoreOwner })

  companion object {
    @JvmStatic
    fun setLoading(fragment: EditStepFragment, isLoading: Boolean) {
      fragment.binding.progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
      val enabled = !isLoading
      // The delete button is not touched here, so it stays enabled while loading.
      fragment.binding.saveButton.isEnabled = enabled
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_edit_step, container, false)
    val backButton = ViewBindings.findChildViewById<View>(root, R.id.backButton) as ImageButton?
    if (backButton == null) {
      val missingId = root.resources.getResourceName(R.id.backButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // headerBar and descriptionLabel are checked only for presence and are not kept in the
    // binding.
    if ((ViewBindings.findChildViewById<View>(root, R.id.headerBar) as LinearLayout?) == null) {
      val missingId = root.resources.getResourceName(R.id.headerBar)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val descriptionLayout = ViewBindings.findChildViewById<View>(root, R.id.descriptionLayout) as TextInputLayout?
    if (descriptionLayout == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    if ((ViewBindings.findChildViewById<View>(root, R.id.descriptionLabel) as TextView?) == null) {
      val missingId = root.resources.getResourceName(R.id.descriptionLabel)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val imageView = ViewBindings.findChildViewById<View>(root, R.id.imageView) as ImageView?
    if (imageView == null) {
      val missingId = root.resources.getResourceName(R.id.imageView)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val progressIndicator = ViewBindings.findChildViewById<View>(root, R.id.progressIndicator) as CircularProgressIndicator?
    if (progressIndicator == null) {
      val missingId = root.resources.getResourceName(R.id.progressIndicator)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val deleteButton = ViewBindings.findChildViewById<View>(root, R.id.deleteButton) as Button?
    if (deleteButton == null) {
      val missingId = root.resources.getResourceName(R.id.deleteButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The save button is looked up under R.id.submitButton, so the layout must use that ID for it.
    val saveButton = ViewBindings.findChildViewById<View>(root, R.id.submitButton) as Button?
    if (saveButton == null) {
      val missingId = root.resources.getResourceName(R.id.submitButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // titleField is cast to a plain TextView here rather than a TextInputLayout.
    val titleView = ViewBindings.findChildViewById<View>(root, R.id.titleField) as TextView?
    if (titleView == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The root must be a ScrollView, otherwise the cast throws ClassCastException.
    _binding = FragmentEditStepBinding(root as ScrollView, backButton, descriptionLayout, imageView, progressIndicator, deleteButton, saveButton, titleView)
    // This runs after _binding is assigned, so if reading the arguments throws, the binding has
    // already been set.
    step = this.args.step
    // The same view as root, read back through the new binding.
    return _binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // firstOrNull gives null for a place with no images, and that null is passed to Glide as the
    // model. fitCenter scales the image first, and then RoundedCorners(8) rounds its corners with
    // a radius of 8 pixels.
    Glide.with(requireContext()).load(step.place.images.firstOrNull()).fitCenter().transform(RoundedCorners(8)).into(binding.imageView)
    // The title shown is the place's title; the step's own text is its description, filled in on
    // the next line.
    binding.titleView.setText(step.place.title)
    binding.descriptionLayout.editText?.setText(step.description)
    // The three listeners are one class told apart only by the index passed with this fragment.
    binding.backButton.setOnClickListener(EditStepClickListener(this, 0))
    binding.saveButton.setOnClickListener(EditStepClickListener(this, 1))
    binding.deleteButton.setOnClickListener(EditStepClickListener(this, 2))
    viewModel.state.observe(viewLifecycleOwner, LambdaObserverAdapter(EditStepStateObserver(this), 5))
  }
}
