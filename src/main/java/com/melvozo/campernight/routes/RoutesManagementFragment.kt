/*
 * Manages the routes of the place whose id arrives in navigation arguments. onViewCreated first
 * observes the view model's route list, then wires the done button and the fab to listeners told
 * apart by index, and only then starts the reload and logs a view event. The binding is held only
 * between onCreateView and onDestroyView.
 */
package com.melvozo.campernight.routes

import app.userprofile.AccountViewModel
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bindings.RoutesManagementFragmentBinding
import app.routes.RoutesManagementClickListener
import app.routes.RoutesManagementFragmentArgs
import app.routes.RoutesManagementHandler
import app.routes.RoutesManagementViewModel

class RoutesManagementFragment : Fragment() {
    /**
     * Scoped to this screen. (It was scoped to a grandparent fragment, which a destination of the
     * activity's nav host does not have.)
     */
    val routesViewModel: RoutesManagementViewModel by viewModels()

    /**
     * Activity-scoped, so it is the same instance that other fragments of this activity get.
     */
    val sharedViewModel: AccountViewModel by activityViewModels()

    var binding: RoutesManagementFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RoutesManagementFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Registered before reload is called, so the handler is in place when the reloaded list
        // arrives.
        this.routesViewModel.myRoutes.observe(
            viewLifecycleOwner,
            RoutesManagementHandler(this@RoutesManagementFragment, 1),
        )
        // The done button (the handler shows and hides it as button; it was set as signInButton).
        binding!!.button.setOnClickListener(RoutesManagementClickListener(this@RoutesManagementFragment, 0))
        binding!!.fab.setOnClickListener(RoutesManagementClickListener(this@RoutesManagementFragment, 1))
        // The place id comes from the navigation arguments, so every view creation reloads the
        // list.
        routesViewModel.reload(
            placeId = args.placeId,
        )
        Analytics.logEvent("guides_management.view", emptyMap())
    }

    /**
     * Resolved lazily, first read when onViewCreated calls reload.
     */
    val args: RoutesManagementFragmentArgs by navArgs()
}
