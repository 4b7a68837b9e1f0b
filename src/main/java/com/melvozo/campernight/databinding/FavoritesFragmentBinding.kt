package com.melvozo.campernight.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * View binding of the favourites screen's layout.
 */
class FavoritesFragmentBinding(
    val root: FrameLayout,
    val favoritesList: RecyclerView,
    val contentLayout: LinearLayout,
    val emptyLayout: LinearLayout,
    val refreshLayout: SwipeRefreshLayout,
)
