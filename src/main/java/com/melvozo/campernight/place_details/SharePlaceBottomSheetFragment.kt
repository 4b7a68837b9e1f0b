package com.melvozo.campernight.place_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import androidx.navigation.fragment.navArgs
import app.maps.util.MapsUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentSharePlaceBinding

/**
 * Bottom sheet offering to take the place's coordinates to a navigation app, or to cancel.
 */
class SharePlaceBottomSheetFragment : BottomSheetDialogFragment() {

    var binding : FragmentSharePlaceBinding? = null
    /**
     * Read from the fragment's arguments, so arguments must be set before first access.
     */
    val args: SharePlaceBottomSheetFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSharePlaceBinding.inflate(inflater).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree is not held after the view is destroyed; binding is null
        // outside onCreateView..onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.let{ binding->
            binding.cancelOption.setOnClickListener{
                dismiss()
            }
            binding.shareOption.setOnClickListener{
                // The place is kept for the review prompt of the next start (as parking here does),
                // then a navigation app takes the coordinates.
                MapsUtils.savePlaceReview(context, args.placeReviewModel)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, "geo:${args.coordinates}?q=${args.coordinates}".toUri()))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.no_app_store, Toast.LENGTH_LONG).show()
                }
                dismiss()
            }
        }
    }

}
