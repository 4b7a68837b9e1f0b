package com.melvozo.campernight.routes

import addplace.ClickHandler2
import analytics.Analytics
import app.home.MyRoutesCallback
import app.home.PlaceDetailsViewModel
import app.routes.ActivityViewModelProvider
import app.routes.MyRoutesFragmentObserver
import app.ui.places.LambdaObserverAdapter
import app.userprofile.AccountViewModel
import listeners.RefreshListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentMyRoutesBinding

/**
 * Lists routes from homeViewModel.myRoutes, with an add button, an empty state and pull to
 * refresh.
 */
class MyRoutesFragment : Fragment() {
  /**
   * Set in onCreateView and cleared in onDestroyView, so the binding!! calls below depend on a
   * live view.
   */
  var binding: FragmentMyRoutesBinding? = null

  /**
   * Created on first access in onViewCreated. The view-model store, the creation extras and the
   * factory each come from a separate ActivityViewModelProvider call, with indices 0 to 2 for this
   * view model and 3 to 5 for homeViewModel.
   */
  val accountViewModel by
    createViewModelLazy(
      AccountViewModel::class, { ActivityViewModelProvider(this, 0)() as ViewModelStore },
      { ActivityViewModelProvider(this, 1)() as CreationExtras }, { ActivityViewModelProvider(this, 2)() as ViewModelProvider.Factory },
    )

  val homeViewModel by
    createViewModelLazy(
      PlaceDetailsViewModel::class, { ActivityViewModelProvider(this, 3)() as ViewModelStore },
      { ActivityViewModelProvider(this, 4)() as CreationExtras }, { ActivityViewModelProvider(this, 5)() as ViewModelProvider.Factory },
    )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val root = inflater.inflate(R.layout.fragment_my_routes, container, false)
    // Each required view is looked up among root's descendants, and a missing one throws a
    // NullPointerException naming its resource.
    val addRouteButton = ViewBindings.findChildViewById<View>(root, R.id.addRouteButton) as FloatingActionButton?
    if (addRouteButton == null) {
      val missingId = root.resources.getResourceName(R.id.addRouteButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val routesList = ViewBindings.findChildViewById<View>(root, R.id.routesList) as RecyclerView?
    if (routesList == null) {
      val missingId = root.resources.getResourceName(R.id.routesList)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val emptyState = ViewBindings.findChildViewById<View>(root, R.id.emptyState) as LinearLayout?
    if (emptyState == null) {
      val missingId = root.resources.getResourceName(R.id.emptyState)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // emptyStateTitle and emptyStateSubtitle are only verified: the elvis operator runs the
    // throwing block when a lookup returns null, and neither view is stored.
    ViewBindings.findChildViewById<View>(root, R.id.emptyStateTitle) as TextView? ?: run {
      val missingId = root.resources.getResourceName(R.id.emptyStateTitle)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    ViewBindings.findChildViewById<View>(root, R.id.emptyStateSubtitle) as TextView? ?: run {
      val missingId = root.resources.getResourceName(R.id.emptyStateSubtitle)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val swipeRefresh = ViewBindings.findChildViewById<View>(root, R.id.swipeRefresh) as SwipeRefreshLayout?
    if (swipeRefresh == null) {
      val missingId = root.resources.getResourceName(R.id.swipeRefresh)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
    binding = FragmentMyRoutesBinding(root as FrameLayout, addRouteButton, routesList, emptyState, swipeRefresh)
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Registered with viewLifecycleOwner. The current myRoutes value, if there is one, is
    // delivered once the view is started, and delivery stops when the view is destroyed.
    homeViewModel.myRoutes.observe(viewLifecycleOwner, LambdaObserverAdapter(MyRoutesFragmentObserver(this, 1), 6))
    binding!!.addRouteButton.setOnClickListener(ClickHandler2(this, 9))
    binding!!.swipeRefresh.setOnRefreshListener(RefreshListener(this, 28))
    // Only the value at this moment is checked. If userLiveData is null now and set later, no
    // fetch starts here, and each view creation with a non-null value starts a new request.
    if (accountViewModel.userLiveData.value != null) {
      // The request is queued with enqueue, and its outcome goes to a MyRoutesCallback built with
      // null and homeViewModel.
      homeViewModel.routeRepository.endpoints.fetchMyRoutes().enqueue(MyRoutesCallback(null, homeViewModel))
    }
    // Logged with an empty parameter map on every onViewCreated, including when the view is
    // rebuilt after coming back to this screen.
    Analytics.logEvent("guides_list.view", emptyMap())
  }
}
