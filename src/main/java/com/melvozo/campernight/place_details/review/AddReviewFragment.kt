/*
 * Shows a review form for one place, prefilled from the navigation arguments with the place's
 * title, picture, rating and any existing text, and lets the user submit, delete or go back.
 * Clicks and text edits go to listener objects that receive this fragment and an int code, and the
 * review state goes to an observer built around it. updateAcceptButton, setProgress and
 * hideKeyboard are public, so those helpers can reach them. The binding exists only between
 * onCreateView and onDestroyView, and updateAcceptButton and setProgress return early while it is
 * null.
 */
package com.melvozo.campernight.place_details.review

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.home.PlaceDetailsViewModel
import app.placedetails.ui.FormTextWatcher
import app.review.ui.AddReviewFragmentArgs
import app.review.ui.ReviewButtonListener
import app.review.ui.ReviewStateObserver
import app.ui.places.LambdaObserverAdapter
import app.review.ui.ReviewViewModel
import com.bumptech.glide.Glide
import com.melvozo.campernight.databinding.FragmentAddReviewBinding
import com.melvozo.campernight.model.LoadableModel

/**
 * Writes a review of a place (ADD) or changes or deletes the user's own review (EDIT).
 */
class AddReviewFragment : Fragment() {

    val args: AddReviewFragmentArgs by navArgs()
    /**
     * viewModels() scopes this model to the fragment, while the place-details model below is
     * shared with the activity. Both are kept as Lazy and read through .value, so neither is
     * created until it is first read.
     */
    val viewModel: Lazy<ReviewViewModel> = viewModels()
    val placeDetailsViewModel: Lazy<PlaceDetailsViewModel> = activityViewModels()

    /**
     * Nullable so that it does not outlive the view: onCreateView sets it and onDestroyView clears
     * it.
     */
    var binding: FragmentAddReviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAddReviewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs right after onCreateView, so on this path the binding is already set
        // and the !! cannot fail.
        val binding = binding!!
        binding.placeTitle.text = args.placeTitle
        Glide.with(this).load(args.placeImageUrl).into(binding.placeImage)
        binding.ratingBar.rating = args.rating.toFloat()
        // editText is nullable on a TextInputLayout, so when the layout holds no field these safe
        // calls skip both the prefill and the text watcher.
        binding.reviewInput.editText?.setText(args.review)
        // Only an existing review can be deleted.
        binding.deleteButton.visibility = if (args.mode == AddReviewMode.EDIT) View.VISIBLE else View.GONE

        // One listener class serves all three buttons; the codes 0, 1 and 2 tell them apart.
        binding.backButton.setOnClickListener(ReviewButtonListener(this, 0))
        binding.submitButton.setOnClickListener(ReviewButtonListener(this, 1))
        binding.deleteButton.setOnClickListener(ReviewButtonListener(this, 2))
        binding.reviewInput.editText?.addTextChangedListener(FormTextWatcher(this, 1))
        // Runs once here so the button starts disabled when the prefilled text is blank, before
        // any edit triggers the watcher.
        updateAcceptButton()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so state
        // updates do not arrive after the binding is cleared.
        viewModel.value.state.observe(viewLifecycleOwner, LambdaObserverAdapter(ReviewStateObserver(this), 3))
    }

    /** A review is sent only with some text and while nothing is being sent. */
    fun updateAcceptButton() {
        val binding = binding ?: return
        // Both checks must pass. For example, the text "  " leaves the button disabled whatever
        // the state, and "Nice spot" keeps it disabled while the state is LoadableModel.Loading.
        binding.submitButton.isEnabled = !binding.reviewInput.editText?.text.isNullOrBlank() &&
            viewModel.value.state.value != LoadableModel.Loading
    }

    fun setProgress(loading: Boolean) {
        val binding = binding ?: return
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Delete is switched directly, while submit goes through updateAcceptButton, so the
        // blank-text rule still applies when loading ends.
        binding.deleteButton.isEnabled = !loading
        updateAcceptButton()
    }

    fun hideKeyboard(view: View) {
        // Only the view's window token is used, so any view attached to the window works. With
        // flags 0 the keyboard is hidden even if it was opened explicitly.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
