package com.melvozo.campernight.park_here

import binding.AboutBinding

import zalvebex.ZalveBexArgs

import util.AddPlaceAnalyticsParams
import util.CollectionUtils


import app.userprofile.AccountViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.button.MaterialButton
import com.melvozo.campernight.R

import analytics.Analytics

/**
 * Screen that shows where the user parked, or invites them to save a spot, and links to the map,
 * camera, compass, web and about screens.
 */
class ZalveBexFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null reads in onViewCreated and
     * the click handlers rely on the view being alive.
     */
    private var binding: AboutBinding? = null
    private val navArgsLazy = NavArgsLazy(ZalveBexArgs::class) { requireArguments() }
    private val parkViewModelLazy = createViewModelLazy(AccountViewModel::class, { viewModelStore }, { defaultViewModelCreationExtras }, { defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(2131427493, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = 2131230850
        // Each required child is looked up in turn; the first one missing stops the chain and its
        // id is reported below.
        val openMapButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131230850)
        if (openMapButton != null) {
            missingId = 2131230851
            val placeLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131230851)
            if (placeLayout != null) {
                missingId = 2131230950
                val compassButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131230950)
                if (compassButton != null) {
                    missingId = 2131231013
                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131231013)
                    if (subtitleText != null) {
                        missingId = 2131231032
                        val addPlaceButton = ViewBindings.findChildViewById<Button>(view, 2131231032)
                        if (addPlaceButton != null) {
                            missingId = 2131231147
                            val placeImage = ViewBindings.findChildViewById<ImageView>(view, 2131231147)
                            if (placeImage != null) {
                                missingId = 2131231180
                                val aboutButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131231180)
                                if (aboutButton != null) {
                                    missingId = 2131231579
                                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131231579)
                                    if (titleText != null) {
                                        missingId = 2131231608
                                        val webButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131231608)
                                        if (webButton != null) {
                                            missingId = 2131231622
                                            val cameraButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131231622)
                                            if (cameraButton != null) {
                                                // The layout root is expected to be a
                                                // RelativeLayout; any other root type fails this
                                                // cast.
                                                val root = view as RelativeLayout
                                                binding = AboutBinding(root, openMapButton, placeLayout, compassButton,
                                                        subtitleText, addPlaceButton, placeImage, aboutButton, titleText, webButton, cameraButton)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; the resource name makes the failure
        // readable instead of a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not hold a
        // destroyed hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The place argument is optional; null means nothing is saved yet, so the screen switches
        // to its prompt wording.
        val place = navArgsLazy.value.place
        if (null != place) {
            (binding!!.titleText as TextView).text = getString(R.string.parking_here_info)
            (binding!!.subtitleText as TextView).text = getString(R.string.parking_here_sub_info).replace("{{place}}", place.title)

            (binding!!.placeLayout as LinearLayout).visibility = View.VISIBLE
            // Only the first image of the place is shown; Glide loads it into the image view and
            // is tied to this fragment's context.
            val collectionImage = CollectionUtils.first(place.images)
            Glide.with(requireContext()).load(collectionImage)
                .fitCenter().transform(RoundedCorners(16))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding!!.placeImage as ImageView)
        } else {
            (binding!!.titleText as TextView).text = getString(R.string.remember_parking_here)
            (binding!!.subtitleText as TextView).visibility = View.GONE
            (binding!!.placeLayout as LinearLayout).visibility = View.GONE
        }

        (binding!!.addPlaceButton as Button).setOnClickListener {
            // Adding a place goes through the paywall dialog rather than straight to the add form.
            findNavController().navigate(ZalveBexFragmentDirections.actionCampingFragmentToAddPlacePaywallDialog())
        }

        (binding!!.cameraButton as MaterialButton).setOnClickListener {
            findNavController().navigate(R.id.action_ZalveBex_to_Camera)
        }

        (binding!!.openMapButton as MaterialButton).setOnClickListener {
            findNavController().navigate(R.id.action_ZalveBex_to_Openstreetmaps)
        }
        (binding!!.webButton as MaterialButton).setOnClickListener {
            findNavController().navigate(ZalveBexFragmentDirections.actionCampingFragmentToWebviewFragment("worldwide"))
        }
        (binding!!.compassButton as MaterialButton).setOnClickListener {
            findNavController().navigate(R.id.action_ZalveBex_to_Compass)
        }
        (binding!!.aboutButton as MaterialButton).setOnClickListener {
            findNavController().navigate(R.id.action_ZalveBex_to_About)
        }
        // Observed with the view lifecycle owner so the observer is removed with the view and a
        // recreated view does not stack duplicate observers.
        parkViewModelLazy.value.plusLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(ZalveBexFragmentDirections.actionCampingFragmentToAddPlacePaywallDialog())
        }
        // Logged on every view creation, so returning from the back stack logs it again.
        Analytics.logEvent("park_here.view", AddPlaceAnalyticsParams.DEFAULT)
    }
}
