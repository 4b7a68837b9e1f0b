package com.melvozo.campernight.add_place

import addplace.AddPlaceViewModel
import addplace.ImagesItemTouchCallback
import addplace.PlaceListAdapter
import addplace.SpacingItemDecoration
import analytics.Analytics
import params.AddPlaceAnalyticsParams
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentAddPlaceImagesBinding

/**
 * Screen where photos are attached to the place being added. The save button needs at least one
 * photo and a finished load.
 */
class AddPlaceImages : Fragment() {

    /**
     * Scoped to the activity, so the images and loading state are shared with the other add-place
     * screens in that activity.
     */
    val viewModel: AddPlaceViewModel by activityViewModels()
    /**
     * Lazy because touchCallback is declared further down. A plain initializer would run before
     * touchCallback is set and receive null.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(touchCallback) }
    private var binding: FragmentAddPlaceImagesBinding? = null
    private lateinit var adapter: PlaceListAdapter

    /** Launcher for picking photos to attach */
    private lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    private val touchCallback = ImagesItemTouchCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started. Every returned uri is added in order, and an empty
        // result adds nothing.
        photoPicker = Analytics.registerPhotoPicker(this) { uris ->
            uris.forEach { viewModel.addImage(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddPlaceImagesBinding.inflate(inflater, container, false)

        adapter = PlaceListAdapter(emptyList(), emptyList(), Glide.with(requireContext()), ::addPhoto, viewModel::removePhoto)

        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.isNestedScrollingEnabled = false
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        binding!!.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = requireContext().resources.getDimension(R.dimen.small_dimen).toInt()
            )
        )

        binding!!.button.setOnClickListener {
            val action = AddPlaceImagesDirections.addPlaceImagesToAddPlaceReview()
            findNavController().navigate(action)
        }

        // Both observers recompute the button, since its state depends on images and loading
        // together.
        viewModel.images.observe(viewLifecycleOwner) {

            updateSaveButton()
        }

        viewModel.loading.observe(viewLifecycleOwner) {

            updateSaveButton()
        }

        viewModel.messages.observe(viewLifecycleOwner) {

            Snackbar.make(
                binding!!.root,
                getString(it.stringResource),
                BaseTransientBottomBar.LENGTH_LONG
            ).setBackgroundTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red_400
                )
            ).show()
        }

        Analytics.logEvent("add_place.images.view", AddPlaceAnalyticsParams)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding the
        // destroyed hierarchy.
        binding = null
    }

    private fun addPhoto() {
        photoPicker.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    private fun updateSaveButton() {
        // Only reached from observers bound to viewLifecycleOwner, so the binding is set here.
        val binding = binding!!

        // For example, 2 photos with loading false enables it. 0 photos, or a loading value still
        // null, leaves it disabled.
        binding.button.isEnabled = (viewModel.images.value?.photos?.size ?: 0) > 0 && viewModel.loading.value == false
    }
}
