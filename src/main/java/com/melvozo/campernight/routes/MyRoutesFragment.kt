package com.melvozo.campernight.routes

import E1.RefreshListener
import H5.FragmentClickListener
import I4.PayWallSuccessBinding
import app.home.PlaceDetailsViewModel
import L5.PagedPlacesCallback
import M5.LambdaObserverAdapter
import X5.ActivityViewModelProvider
import X5.MyRoutesFragmentObserver
import Z5.AccountViewModel
import a.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvozo.campernight.R
import r5.Analytics
import app.maps.f_2

/**
 * Lists routes from homeViewModel.myRoutes, with an add button, an empty state and pull to
 * refresh.
 */
class MyRoutesFragment : Fragment() {
  private var binding: PayWallSuccessBinding? = null

  private val accountViewModel by
    f_2.c(
      this, AccountViewModel::class, ActivityViewModelProvider(this, 0), ActivityViewModelProvider(this, 1), ActivityViewModelProvider(this, 2),
    )

  private val homeViewModel by
    f_2.c(
      this, PlaceDetailsViewModel::class, ActivityViewModelProvider(this, 3), ActivityViewModelProvider(this, 4), ActivityViewModelProvider(this, 5),
    )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_my_routes, container, false)
    val addRouteButton = a_2.Q(root, R.id.addRouteButton) as FloatingActionButton?
    if (addRouteButton == null) {
      val missingId = root.resources.getResourceName(R.id.addRouteButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val routesList = a_2.Q(root, R.id.routesList) as RecyclerView?
    if (routesList == null) {
      val missingId = root.resources.getResourceName(R.id.routesList)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val emptyState = a_2.Q(root, R.id.emptyState) as LinearLayout?
    if (emptyState == null) {
      val missingId = root.resources.getResourceName(R.id.emptyState)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The empty-state title and subtitle are only checked for presence; they are not kept in the
    // binding.
    a_2.Q(root, R.id.emptyStateTitle) as TextView? ?: run {
      val missingId = root.resources.getResourceName(R.id.emptyStateTitle)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    a_2.Q(root, R.id.emptyStateSubtitle) as TextView? ?: run {
      val missingId = root.resources.getResourceName(R.id.emptyStateSubtitle)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val swipeRefresh = a_2.Q(root, R.id.swipeRefresh) as SwipeRefreshLayout?
    if (swipeRefresh == null) {
      val missingId = root.resources.getResourceName(R.id.swipeRefresh)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // firstChild to fourthChild follow the order after the root: addRouteButton, routesList,
    // emptyState, swipeRefresh.
    binding = PayWallSuccessBinding(root as FrameLayout, addRouteButton, routesList, emptyState, swipeRefresh, 13)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Observed with viewLifecycleOwner, so list updates stop once binding is cleared.
    homeViewModel.myRoutes.observe(viewLifecycleOwner, LambdaObserverAdapter(MyRoutesFragmentObserver(this, 1), 6))
    (binding!!.firstChild as FloatingActionButton).setOnClickListener(FragmentClickListener(this, 9))
    (binding!!.fourthChild as SwipeRefreshLayout).setOnRefreshListener(RefreshListener(this, 28))
    // The user is read once. If userLiveData holds no value yet, no fetch starts here, and a later
    // sign-in does not trigger one from this method.
    if (accountViewModel.userLiveData.value != null) {
      val viewModel = homeViewModel
      viewModel.routeRepository.endpoints.fetchMyRoutes().enqueue(PagedPlacesCallback(null, viewModel))
    }
    // Logged on every view creation, including when the view is rebuilt after returning to this
    // screen.
    Analytics.logEvent("guides_list.view", P6.g_2.a)
  }
}
