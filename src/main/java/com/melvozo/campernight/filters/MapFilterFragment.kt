/*
 * Shows the map filter choices as one list: place types, minimum ratings and services. The list is
 * built from a working copy of the filters held in an activity-scoped view model. onCreateView
 * inflates the layout and builds the binding by hand. onViewCreated copies the shared filters,
 * builds the items and attaches the adapter. It also wires the close, apply and clear buttons to
 * MapFilterClickListener. buildFilterItems reads filterState and writes the apply button's count,
 * so it needs the binding to be set.
 */
package com.melvozo.campernight.filters

import databinding.MapFilterFragmentBinding
import addplace.ServiceTapCallback
import app.mapfilter.MapFilters
import app.mapfilter.MapFilterClickListener
import app.home.PlaceDetailsViewModel
import app.userprofile.AccountViewModel
import analytics.Analytics
import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class MapFilterFragment: Fragment() {
    /**
     * Activity-scoped, so these instances are shared with other fragments in the same activity.
     */
    val accountViewModel: AccountViewModel by activityViewModels()
    val mapViewModel: PlaceDetailsViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that window.
     */
    var binding: MapFilterFragmentBinding? = null
    lateinit var filterAdapter: ItemAdapter
    /**
     * Holds the pending selections; stays an empty default MapFilters when the view model has no
     * value.
     */
    var filterState = MapFilters()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.map_filter_fragment,
            container,
            false
        )

        // A missing child view fails with the name of its resource
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val clearButton = ViewBindings.findChildViewById<Button>(view, R.id.clearBtn)
            ?: throw missingView(R.id.clearBtn)
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.closeBtn)
            ?: throw missingView(R.id.closeBtn)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.placeTypeRecyclerView)
            ?: throw missingView(R.id.placeTypeRecyclerView)
        val applyButton = ViewBindings.findChildViewById<Button>(view, R.id.saveBtn)
            ?: throw missingView(R.id.saveBtn)
        val applyButtonText = ViewBindings.findChildViewById<TextView>(view, R.id.saveBtnText)
            ?: throw missingView(R.id.saveBtnText)

        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        binding = MapFilterFragmentBinding(
            root,
            clearButton,
            closeButton,
            recyclerView,
            applyButton,
            applyButtonText
        )

        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        mapViewModel.filters.value?.let {
            // Works on a copy, sets included, so toggles stay pending until apply; with no shared
            // value the default empty state is kept.
            filterState = it.copy(placeTypes = it.placeTypes.toMutableSet(), services = it.services.toMutableSet())
        }

        // Must run after the binding exists, because buildFilterItems also sets the apply button
        // text.
        val items = buildFilterItems()
        filterAdapter = ItemAdapter(items, ServiceTapCallback(2, this))
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = filterAdapter

        // The number picks the action: 2 closes, 1 applies, 0 clears.
        binding!!.closeButton.setOnClickListener(MapFilterClickListener(this, 2))
        binding!!.applyButton.setOnClickListener(MapFilterClickListener(this, 1))
        binding!!.clearButton.setOnClickListener(MapFilterClickListener(this, 0))

        // Logged with no parameters each time the view is created.
        Analytics.logEvent("map.filter.view", emptyMap())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment can outlive its view.
        binding = null
    }

    /**
     * Returns a flat list of mixed item types: a header with one TypeItem per PlaceType, a header
     * with three RatingItems, then a header with one ServiceItem per PlaceService. Each item's
     * selected flag comes from filterState. For example, 3 place types and 5 services give 3
     * headers + 3 + 3 + 5 = 14 items.
     */
    fun buildFilterItems(): ArrayList<Any> {
        val list = arrayListOf<Any>()

        list += HeaderItem(getString(R.string.map_filter_place_type_header))
        list.addAll(PlaceType.entries.map { type ->
            TypeItem(type, filterState.placeTypes.contains(type))
        })

        list += HeaderItem(getString(R.string.rating_label))

        // A null rating makes the safe call yield null, so no rating is selected. A rating of 4.0
        // selects only the second item. The third argument is true when the account has no Plus.
        listOf(4.5, 4.0, 3.0).map { rating ->
            val isSelected = filterState.rating?.equals(rating) == true
            RatingItem(rating, isSelected, !accountViewModel.hasPlus())
        }.also {
            list.addAll(it)
        }

        list += HeaderItem(getString(R.string.services))
        list.addAll(PlaceService.entries.map {
            ServiceItem(it, filterState.services.contains(it))
        })

        // The count comes from MapFilters; with a count of 3 the button reads the save label
        // followed by " (3)".
        val count = filterState.entryCount

        // Throws if called when the fragment has no view, because binding is null then.
        binding!!
            .applyButtonText
            .text = "${getString(R.string.save_label)} ($count)"

        return list
    }
}
