/*
 * Builds the park-here screen from fragment_park_here, binding the root and ten child views by
 * hand and failing fast if any of them is missing, then fills the screen from the navigation
 * argument place in onViewCreated. With a place it shows a title, a description naming the place,
 * and the review block with the place's first image loaded by Glide. Without one it shows only a
 * reminder title. Every button is wired to a listener built with this fragment and a fixed index,
 * so the listener classes decide what each tap does. The binding exists only between onCreateView
 * and onDestroyView, and every later access assumes that window.
 */
package com.melvozo.campernight.park_here

import com.melvozo.campernight.databinding.FragmentParkHereBinding

import addplace.ClickHandler
import app.parkhere.ParkHereClickListener
import app.parkhere.ParkHereFragmentArgs
import app.parkhere.ParkHereStoreProvider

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.button.MaterialButton
import com.melvozo.campernight.R

import analytics.Analytics

/**
 * Park here: where the user parked (the place, its picture and a review button), or a reminder to
 * note it, with the level, the compass and the responsible-vanlife rules.
 */
class ParkHereFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in onViewCreated rely on it
     * being non-null between those two calls.
     */
    private var binding: FragmentParkHereBinding? = null
    /**
     * The arguments are parsed from the Bundle that ParkHereStoreProvider with index 3 returns.
     * The lookup runs on the first read of value, which happens in onViewCreated.
     */
    private val navArgsLazy = NavArgsLazy(ParkHereFragmentArgs::class) { ParkHereStoreProvider(this, 3).invoke() as Bundle }
    /** The activity's account: the signed-in user decides where "write review" goes. */
    val accountViewModel: Lazy<AccountViewModel> = createViewModelLazy(
        AccountViewModel::class,
        { ParkHereStoreProvider(this, 0).invoke() as ViewModelStore },
        { ParkHereStoreProvider(this, 1).invoke() as CreationExtras },
        { ParkHereStoreProvider(this, 2).invoke() as ViewModelProvider.Factory }
    )

    /**
     * Looks up each required child in a fixed order and updates missingId before every lookup, so
     * the error names the first absent view. The binding is built and the root returned only when
     * all ten are found. The root must be a RelativeLayout or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_park_here, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.park_here_review_button
        val reviewButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.park_here_review_button)
        if (reviewButton != null) {
            missingId = R.id.park_here_review_layout
            val reviewLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.park_here_review_layout)
            if (reviewLayout != null) {
                missingId = R.id.park_here_compass_button
                val compassButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.park_here_compass_button)
                if (compassButton != null) {
                    missingId = R.id.park_here_description
                    val description = ViewBindings.findChildViewById<TextView>(view, R.id.park_here_description)
                    if (description != null) {
                        missingId = R.id.park_here_done_button
                        val doneButton = ViewBindings.findChildViewById<Button>(view, R.id.park_here_done_button)
                        if (doneButton != null) {
                            missingId = R.id.image_profile
                            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image_profile)
                            if (image != null) {
                                missingId = R.id.park_here_level_button
                                val levelButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.park_here_level_button)
                                if (levelButton != null) {
                                    missingId = R.id.title_text
                                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title_text)
                                    if (title != null) {
                                        missingId = R.id.park_here_useful_button
                                        val usefulButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.park_here_useful_button)
                                        if (usefulButton != null) {
                                            missingId = R.id.park_here_rules_button
                                            val rulesButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.park_here_rules_button)
                                            if (rulesButton != null) {
                                                val root = view as RelativeLayout
                                                binding = FragmentParkHereBinding(root, reviewButton, reviewLayout, compassButton,
                                                        description, doneButton, image, levelButton, title, usefulButton, rulesButton)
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
        // Reached only when a lookup returned null. For example, if the compass button is absent,
        // missingId still holds park_here_compass_button, and its resource name goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be collected while the fragment object
        // itself may stay on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // place is nullable, and whether it is present chooses between the two layouts of the
        // screen below.
        val place = navArgsLazy.value.place
        if (null != place) {
            binding!!.title.text = getString(R.string.parking_here_info)
            // String.replace swaps every occurrence of the literal {{place}} token for
            // place.title.
            binding!!.description.text = getString(R.string.parking_here_sub_info).replace("{{place}}", place.title)

            binding!!.reviewLayout.visibility = View.VISIBLE
            // This is null when the place has no images, and that null is still handed to Glide as
            // the model.
            val collectionImage = place.images.firstOrNull()
            // Scales the image to fit inside the view, rounds its corners with a 16-pixel radius
            // and fades it in.
            Glide.with(requireContext()).load(collectionImage)
                .fitCenter().transform(RoundedCorners(16))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding!!.image)
        } else {
            binding!!.title.text = getString(R.string.remember_parking_here)
            // Without a place there is nothing to name or review, so the description and the
            // review block are set to GONE and take no space in the layout.
            binding!!.description.visibility = View.GONE
            binding!!.reviewLayout.visibility = View.GONE
        }

        // Listeners are attached in both branches, and the review handler receives place even when
        // it is null.
        binding!!.reviewButton.setOnClickListener(ClickHandler(1, place, this))
        // Each remaining button gets the same listener class with its own index from 0 to 4; what
        // a tap does for each index is decided inside ParkHereClickListener.
        binding!!.doneButton.setOnClickListener(ParkHereClickListener(this, 0))
        binding!!.rulesButton.setOnClickListener(ParkHereClickListener(this, 1))
        binding!!.levelButton.setOnClickListener(ParkHereClickListener(this, 2))
        binding!!.usefulButton.setOnClickListener(ParkHereClickListener(this, 3))
        binding!!.compassButton.setOnClickListener(ParkHereClickListener(this, 4))
        // Logged with no parameters on every view creation, including when the view is rebuilt
        // after coming back from the back stack.
        Analytics.logEvent("park_here.view", emptyMap())
    }
}
