/*
 * Shows the user's favorite places in a list with pull-to-refresh. onCreateView inflates the
 * layout and builds the binding by hand. onViewCreated subscribes to the activity-shared favorites
 * LiveData and starts a fetch whose callback is given the view model. onDestroyView drops the
 * binding, so the binding is valid only between onCreateView and onDestroyView.
 */
package com.melvozo.campernight.my_places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.home.PlaceDetailsViewModel
import app.home.FavoritesResultCallback
import app.route.PlacesService
import app.ui.places.FavoritesFragmentLambda
import app.ui.places.LambdaObserverAdapter
import app.userprofile.AccountViewModel

import com.melvozo.campernight.R

import androidx.viewbinding.ViewBindings

import com.melvozo.campernight.databinding.FavoritesFragmentBinding

import analytics.Analytics

class FavoritesFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are gone; reading it outside that window with !! throws.
     */
    var binding: FavoritesFragmentBinding? = null

    /**
     * activityViewModels scopes both view models to the host activity, so other fragments of that
     * activity see the same instances and data.
     */
    val placesViewModel: PlaceDetailsViewModel by activityViewModels()

    val userViewModel: AccountViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.favorites_fragment, container, false)
        val id = R.id.favorites_list
        // Each required child is looked up in turn; the first missing one throws a
        // NullPointerException naming its resource, so the binding is built only when all four
        // exist.
        val favoritesList = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (favoritesList != null) {
            val id2 = R.id.favorites_content
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, id2)
            if (contentLayout != null) {
                val id3 = R.id.favorites_empty
                val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, id3)
                if (emptyLayout != null) {
                    val id4 = R.id.swipe_refresh
                    val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id4)
                    if (refreshLayout != null) {
                        // The layout's root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        val root = view as FrameLayout
                        binding = FavoritesFragmentBinding(root, favoritesList, contentLayout, emptyLayout, refreshLayout)
                        return root
                    }
                    val name = view.getResources().getResourceName(id4)
                    throw NullPointerException("Missing required view with ID: " + name)
                }
                val name2 = view.getResources().getResourceName(id3)
                throw NullPointerException("Missing required view with ID: " + name2)
            }
            val name3 = view.getResources().getResourceName(id2)
            throw NullPointerException("Missing required view with ID: " + name3)
        }
        val name4 = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + name4)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and no second
        // observer piles up when the view is recreated.
        placesViewModel.favorites.observe(viewLifecycleOwner, LambdaObserverAdapter(FavoritesFragmentLambda(this, 1), 0))
        val currentBinding = binding!!
        val swipeRefreshLayout = currentBinding.refreshLayout
        // A pull fetches the favorites again; the callback stops the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            placesViewModel.placesService.placesEndpoints.fetchFavorites()
                .enqueue(FavoritesResultCallback(swipeRefreshLayout, placesViewModel))
        }
        // Favorites are only fetched for a signed-in user
        if (userViewModel.userLiveData.value != null) {
            val viewModel = placesViewModel
            // No refresh layout is passed here, since this load was not started by a pull.
            val callback = FavoritesResultCallback(null, viewModel)
            val placesService: PlacesService = viewModel.placesService
            placesService.placesEndpoints.fetchFavorites().enqueue(callback)
        }
        // Logged on every view creation, whether or not a fetch was started.
        Analytics.logEvent("favorites.view", emptyMap())
    }
}
