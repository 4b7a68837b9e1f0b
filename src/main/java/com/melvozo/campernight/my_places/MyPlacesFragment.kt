/*
 * Shows a list of places, either the user's own with a button to add more, or another user's
 * public places, chosen by the userType navigation argument. onCreateView builds the binding by
 * hand. onViewCreated sets the title and button and observes either myPlaces or contributions.
 * updatePlaces fills or hides the list. The observers use viewLifecycleOwner, so they stop with
 * the view.
 */
package com.melvozo.campernight.my_places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.topic.AddPlaceBinding
import app.home.PlaceDetailsViewModel
import app.ui.places.MyPlacesFragmentArgs
import app.ui.places.MyPlacesFragmentLambda
import app.placedetails.ui.PhotosAdapter
import app.userprofile.AccountViewModel
import app.userprofile.UserProfileViewModel

import addplace.AddPlaceObserver
import addplace.ClickHandler2

import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide

import com.melvozo.campernight.R

import analytics.Analytics

class MyPlacesFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every !! below relies on that window.
     */
    var binding: AddPlaceBinding? = null
    val placesViewModel: PlaceDetailsViewModel by activityViewModels()
    val userViewModel: AccountViewModel by activityViewModels()
    /**
     * All three view models are activity-scoped and shared with the host activity's other
     * fragments.
     */
    val profileViewModel: UserProfileViewModel by activityViewModels()
    /**
     * Read from the fragment's arguments when first accessed; navArgs throws if the fragment was
     * created without arguments.
     */
    val args: MyPlacesFragmentArgs by navArgs()

    // Shows the places in the list, or the empty message when there are none
    fun updatePlaces(list: List<Any>) {
        // Each call builds a new PhotosAdapter that replaces the previous one.
        if (!list.isEmpty()) {
            (binding!!.key as RecyclerView).setVisibility(View.VISIBLE)
            (binding!!.queue as TextView).setVisibility(View.GONE)
            val clickCallback = MyPlacesFragmentLambda(this, 2)
            val listBinding = binding!!
            // Glide.with(this) ties image loads to this fragment's lifecycle, so pending loads
            // pause when it stops and are cleared when it is destroyed.
            val requestManager = Glide.with(this)
            val photosAdapter = PhotosAdapter(list, requestManager, clickCallback)
            (listBinding.key as RecyclerView).setAdapter(photosAdapter)
            (binding!!.separator as LinearLayout).setVisibility(View.VISIBLE)
        } else {
            (binding!!.key as RecyclerView).setVisibility(View.GONE)
            (binding!!.queue as TextView).setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.my_places_fragment, container, false)
        val id = R.id.add_place_button
        // Five children are required; the first one missing throws a NullPointerException naming
        // its resource id, checked in the order listed.
        val addPlaceButton = ViewBindings.findChildViewById<FloatingActionButton>(view, id)
        if (addPlaceButton != null) {
            val id2 = R.id.my_places
            val placesList = ViewBindings.findChildViewById<RecyclerView>(view, id2)
            if (placesList != null) {
                val id3 = R.id.my_places_content
                val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, id3)
                if (contentLayout != null) {
                    val id4 = R.id.my_places_empty
                    val emptyText = ViewBindings.findChildViewById<TextView>(view, id4)
                    if (emptyText != null) {
                        val id5 = R.id.my_places_title
                        val titleText = ViewBindings.findChildViewById<TextView>(view, id5)
                        if (titleText != null) {
                            // The layout root must be a FrameLayout, or this cast fails.
                            val root = view as FrameLayout
                            // Arguments are positional, so reordering them changes which view each
                            // binding property refers to.
                            binding = AddPlaceBinding(
                                root,
                                addPlaceButton,
                                placesList,
                                contentLayout,
                                emptyText,
                                titleText
                            )
                            return root
                        }
                        val name = view.getResources().getResourceName(id5)
                        throw NullPointerException("Missing required view with ID: " + name)
                    }
                    val name2 = view.getResources().getResourceName(id4)
                    throw NullPointerException("Missing required view with ID: " + name2)
                }
                val name3 = view.getResources().getResourceName(id3)
                throw NullPointerException("Missing required view with ID: " + name3)
            }
            val name4 = view.getResources().getResourceName(id2)
            throw NullPointerException("Missing required view with ID: " + name4)
        }
        val name5 = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + name5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment, which can outlive its view, keeps no reference to
        // them.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The own places can be added to; another user's public places are read-only
        if (args.userType == "PRIVATE") {
            (binding!!.source as FloatingActionButton).setVisibility(View.VISIBLE)
            val currentBinding = binding!!
            val title = getString(R.string.my_places_private_title)
            (currentBinding.executor as TextView).setText(title)
            // Observed with viewLifecycleOwner, so updates arrive only while the view exists and
            // stop after onDestroyView.
            placesViewModel.myPlaces.observe(viewLifecycleOwner, AddPlaceObserver(5, MyPlacesFragmentLambda(this, 0)))
            (binding!!.source as FloatingActionButton).setOnClickListener(ClickHandler2(this, 4))
            Analytics.logEvent("my_places.view", emptyMap())
            // Returning here keeps the public-profile setup below from also running and
            // overwriting the title and button.
            return
        }
        (binding!!.source as FloatingActionButton).setVisibility(View.GONE)
        val currentBinding = binding!!
        val title = getString(R.string.public_profile_places_added_title)
        (currentBinding.executor as TextView).setText(title)
        // Another user's places come from contributions in UserProfileViewModel instead of
        // myPlaces, still observed on the view's lifecycle.
        profileViewModel.contributions.observe(viewLifecycleOwner, AddPlaceObserver(5, MyPlacesFragmentLambda(this, 1)))
        // Each path logs its own screen event, so analytics can tell the two views apart.
        Analytics.logEvent("public_user_profile.places_added.screen.view", emptyMap())
    }
}
