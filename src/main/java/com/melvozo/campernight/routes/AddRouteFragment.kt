package com.melvozo.campernight.routes

import H5.AddPlaceObserver
import H5.FragmentClickListener
import I4.PayWallSuccessBinding
import K7.ExtrasLambda
import Q7.ProducerLambda
import S5.ReportTextWatcher
import X5.AddRouteFragmentHandler
import X5.AddRouteViewModel
import a.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.melvozo.campernight.R
import kotlin.LazyThreadSafetyMode
import app.maps.f_2

/**
 * Screen for creating a route. View references live in binding only between onCreateView and
 * onDestroyView.
 */
class AddRouteFragment : Fragment() {
  private var binding: PayWallSuccessBinding? = null

  private val ownerProducer = { this }
  /**
   * NONE skips locking, so owner must only be read from a single thread.
   */
  private val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
  private val viewModel by
    f_2.c(
      this, AddRouteViewModel::class, ProducerLambda(owner, 9), ProducerLambda(owner, 10), ExtrasLambda(4, this, owner),
    )

  companion object {
    // Submit is enabled only with a non-empty title while nothing is loading.
    @JvmStatic
    fun updateSubmitButton(fragment: AddRouteFragment) {
      // A null isLoading, before any value is posted, also keeps submit disabled, since only an
      // explicit false passes.
      val titleLength = (fragment.binding!!.fourthChild as TextInputLayout).editText?.text.toString().length
      (fragment.binding!!.thirdChild as Button).isEnabled = titleLength > 0 && fragment.viewModel.isLoading.value == false
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    val root = inflater.inflate(R.layout.fragment_add_route, container, false)
    // Each required view is checked in turn. The first missing one throws, naming its resource ID.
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
    val submitButton = a_2.Q(root, R.id.submitButton) as Button?
    if (submitButton == null) {
      val missingId = root.resources.getResourceName(R.id.submitButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val titleLayout = a_2.Q(root, R.id.titleField) as TextInputLayout?
    if (titleLayout == null) {
      val missingId = root.resources.getResourceName(R.id.titleField)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // thirdChild and fourthChild map to submitButton and titleLayout, the third and fourth views
    // after the root.
    binding = PayWallSuccessBinding(root as RelativeLayout, descriptionLayout, progressIndicator, submitButton, titleLayout, 9)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the destroyed view hierarchy is not kept while the fragment lives on. Any
    // binding!! after this throws.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (binding!!.thirdChild as Button).setOnClickListener(FragmentClickListener(this, 7))
    (binding!!.fourthChild as TextInputLayout).editText?.addTextChangedListener(ReportTextWatcher(this, 2))
    // Tied to viewLifecycleOwner, so the handlers stop before binding is cleared.
    viewModel.isLoading.observe(viewLifecycleOwner, AddPlaceObserver(8, AddRouteFragmentHandler(this, 0)))
    viewModel.messages.observe(viewLifecycleOwner, AddPlaceObserver(8, AddRouteFragmentHandler(this, 1)))
  }
}
