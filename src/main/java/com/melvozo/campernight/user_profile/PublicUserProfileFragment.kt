package com.melvozo.campernight.user_profile

import params.AddPlaceAnalyticsParams
import app.userprofile.PublicUserProfileClickListener
import app.userprofile.PublicUserProfileFragmentArgs
import app.userprofile.UserProfileViewModel
import app.ui.holders.ProfileBinding
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.navArgs

class PublicUserProfileFragment : Fragment() {

    /**
     * Holds the binding only while the view exists; it is null before onCreateView, and any
     * binding!! access outside that window throws.
     */
    private var _binding: ProfileBinding? = null

    private val binding get() = _binding

    // Shared with the host activity
    private val viewModel by activityViewModels<UserProfileViewModel>()

    private val args: PublicUserProfileFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        _binding = ProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and re-created views don't pile up duplicate observers.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                UserProfileUiState.Loading -> {
                    binding!!.profileUserProfileLoading.visibility = View.VISIBLE
                    binding!!.profileUserProfileData.visibility = View.GONE
                }
                is UserProfileUiState.NoUser -> {
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.GONE
                }
                is UserProfileUiState.Error -> {
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.GONE
                }
                is UserProfileUiState.Loaded -> {
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.GONE

                    binding!!.profileUserName.text = state.username
                    ReactiveUserView.setUserProfileImage(
                        binding!!.profileUserPhoto,
                        state.imageUrl
                    )

                    binding!!.profileUserLevelName.text = state.levelName
                    binding!!.profileUserLevel.setImageResource(state.levelImageRes)

                    binding!!.profileUserDiscoveredCount.text =
                        state.discoveredSpots.toString()
                    binding!!.profileUserRecommendedCount.text =
                        state.recommendedSpots.toString()
                    binding!!.profileUserCreatedCount.text =
                        state.createdSpots.toString()
                }
            }
        }

        // Every layout and button shares one listener class; only the integer argument differs
        // between them.
        binding!!.profileRecommendLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 0)
        )

        binding!!.profileUserDiscoveredLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 1)
        )

        binding!!.profileUserRecommendedLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 2)
        )

        binding!!.profileUserCreatedLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 3)
        )

        binding!!.profileUserSettingsButton.setOnClickListener(
            PublicUserProfileClickListener(this, 4)
        )

        binding!!.profileUserOrderedAlphabeticallyButton.setOnClickListener(
            PublicUserProfileClickListener(this, 5)
        )

        binding!!.profileUserOrderedByNearMeButton.setOnClickListener(
            PublicUserProfileClickListener(this, 6)
        )

        // Runs after the observer is registered, so every state this load produces reaches the
        // views above. The view model is activity-scoped, so its last state outlives this
        // fragment's view.
        viewModel.loadUserProfile(args.userId)

        // Runs on every onViewCreated, so a view re-created on the back stack logs another screen
        // view.
        Analytics.log("public_user_profile.screen.view", AddPlaceAnalyticsParams)
    }
}
