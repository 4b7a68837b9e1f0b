/*
 * Shows the photos picked for a new place in a two-column grid with item touch handling, and opens
 * an image picker to add more. State lives in the activity-scoped AddPlaceViewModel. The images,
 * loading and message streams, the picker result and the picker setup are each handed to an
 * AddPlaceImagesHandler built with a different code. onCreate registers the launcher that addPhoto
 * later uses.
 */
package com.melvozo.campernight.add_place

import addplace.AddPlaceImagesHandler
import addplace.ClickHandler2
import addplace.AddPlaceViewModel
import addplace.PlaceListAdapter
import addplace.ImagesItemTouchCallback
import addplace.ServiceTapCallback
import addplace.SpacingItemDecoration
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentAddPlaceImagesBinding

class AddPlaceImages : Fragment() {

    val viewModel: AddPlaceViewModel by activityViewModels()
    /**
     * Lazy because touchCallback is declared below it; the helper is first built in onCreateView,
     * after every property initializer has run.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(touchCallback) }
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! use must run inside
     * that window.
     */
    var binding: FragmentAddPlaceImagesBinding? = null
    lateinit var adapter: PlaceListAdapter

    /** Launcher for picking photos to attach */
    lateinit var imagePickerLauncher: ImagePickerLauncher
    private val touchCallback = ImagesItemTouchCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started. The picked images replace the list.
        imagePickerLauncher = registerImagePicker(AddPlaceImagesHandler(this, 3)::invoke)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddPlaceImagesBinding.inflate(inflater, container, false)

        // Both lists start empty; addPhoto is handed over as a callback and is this class's only
        // path to the picker.
        adapter = PlaceListAdapter(emptyList(), emptyList(), Glide.with(requireContext()), ::addPhoto, ServiceTapCallback(1, viewModel))

        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.isNestedScrollingEnabled = false
        itemTouchHelper.attachToRecyclerView(binding!!.recyclerView)
        binding!!.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = requireContext().resources.getDimension(R.dimen.small_dimen).toInt()
            )
        )

        binding!!.button.setOnClickListener(ClickHandler2(this, 0))

        // Tied to viewLifecycleOwner, so these observers stop at onDestroyView and a recreated
        // view registers fresh ones without duplicates.
        viewModel.imagesWithPosition.observe(viewLifecycleOwner, AddPlaceImagesHandler(this, 0)::invoke)

        viewModel.loading.observe(viewLifecycleOwner, AddPlaceImagesHandler(this, 1)::invoke)

        viewModel.messages.observe(viewLifecycleOwner, AddPlaceImagesHandler(this, 2)::invoke)

        Analytics.logEvent("add_place.images.view", emptyMap())
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun addPhoto() {
        // Comparing with false means a loading value that is still null blocks the picker, as an
        // ongoing load does.
        if (viewModel.loading.value == false) {
            val configurePicker = AddPlaceImagesHandler(this, 4)
            // Built empty and filled by the handler before launch, so launch sees the finished
            // setup.
            val config = ImagePickerConfig {}
            configurePicker.invoke(config)
            imagePickerLauncher.launch(config)
            Analytics.logEvent("add_place.library_picker.view", emptyMap())
        }
    }

    fun updateSaveButton() {
        val binding = binding!!

        // Example: two images with loading false enables the button; zero images, loading true, or
        // loading still null disables it.
        binding.button.isEnabled = (viewModel.imagesWithPosition.value?.images?.size ?: 0) > 0 && viewModel.loading.value == false
    }
}
