package com.melvozo.campernight.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of R.layout.fragment_my_routes; MyRoutesFragment finds the views and builds it.
 */
class FragmentMyRoutesBinding(
    val root: FrameLayout,
    val addRouteButton: FloatingActionButton,
    val routesList: RecyclerView,
    val emptyState: LinearLayout,
    val swipeRefresh: SwipeRefreshLayout,
)
