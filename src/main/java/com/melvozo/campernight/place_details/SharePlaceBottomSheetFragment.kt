/*
 * Lets the user confirm or cancel sharing a place that waits in a pending holder passed in through
 * the navigation arguments. The layout binding is created in onCreateView and released in
 * onDestroyView, and the click handlers set in onViewCreated depend on it being present. Both
 * options clear the pending value and close the sheet, but confirming first hands the place to the
 * view model's sharePlace.
 */
package com.melvozo.campernight.place_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.SharePlaceBinding
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import app.home.PlaceDetailsViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sharing.SharedPlaceHolder

class SharePlaceBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the sheet does not keep the old
     * view alive after it is torn down.
     */
    var binding : SharePlaceBinding? = null
    /**
     * Built by NavArgsLazy from the fragment's arguments, so arguments must be set before first
     * access or requireArguments() throws.
     */
    private val args: SharedPlaceHolder by NavArgsLazy(SharedPlaceHolder::class) { requireArguments() }
    /**
     * Scoped to this sheet's own ViewModelStore, so it is a separate instance from any
     * PlaceDetailsViewModel held by the host activity.
     */
    private val viewModel : PlaceDetailsViewModel by createViewModelLazy(
        PlaceDetailsViewModel::class,
        { this.viewModelStore },
        { this.defaultViewModelCreationExtras },
        { this.defaultViewModelProviderFactory }
    )
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SharePlaceBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Safe to assert here because onCreateView has just assigned the binding; the !! would
        // throw if this ran outside that window.
        binding!!.let{ binding->
            binding.cancelOption.setOnClickListener{
                // Clearing the pending place means nothing stays queued for sharing once the sheet
                // closes.
                args.sharedPlace.value = null
                dismiss()
            }
            binding.shareOption.setOnClickListener{
                // Does nothing when no place is pending; the sheet is dismissed after sharing.
                args.sharedPlace.value?.let {
                    viewModel.sharePlace(it)
                    args.sharedPlace.value = null
                    dismiss()
                }
            }
        }
    }

}
