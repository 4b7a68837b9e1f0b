/*
 * Shows another user's public profile from an activity-scoped view model. The binding is inflated
 * in onCreateView and dropped in onDestroyView. In between, onViewCreated observes the view
 * model's UI state to switch between the loading, data and error sections, fills in the name,
 * photo, about text and counts, wires the buttons to click listeners, and then asks the view model
 * to load the user named by the navigation argument.
 */
package com.melvozo.campernight.user_profile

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
import androidx.navigation.fragment.navArgs

class PublicUserProfileFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below assumes the
     * view exists.
     */
    private var _binding: ProfileBinding? = null

    private val binding get() = _binding

    // Shared with the host activity
    val viewModel by activityViewModels<UserProfileViewModel>()

    /**
     * The navArgs delegate reads userId lazily from the fragment's arguments, the first time it is
     * accessed in onViewCreated.
     */
    val args: PublicUserProfileFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching because the fragment manager adds the returned root to the
        // container itself.
        _binding = ProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the observer to viewLifecycleOwner stops delivery when the view is destroyed,
        // before _binding is cleared. Because the view model outlives the view, a recreated view
        // immediately receives the current state.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                UserProfileUiState.Loading -> {
                    binding!!.profileUserProfileLoading.visibility = View.VISIBLE
                    binding!!.profileUserProfileData.visibility = View.GONE
                    binding!!.profileUserProfileError.visibility = View.GONE
                }
                UserProfileUiState.Idle -> {
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.GONE
                }
                is UserProfileUiState.Error -> {
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.GONE
                    binding!!.profileUserProfileError.visibility = View.VISIBLE
                }
                // Both states fill in the header, but only ContributionsLoaded also writes the
                // counts, so the first ProfileLoaded leaves them untouched.
                UserProfileUiState.ProfileLoaded, UserProfileUiState.ContributionsLoaded -> {
                    // The loaded profile is shown (its view was hidden here before).
                    binding!!.profileUserProfileLoading.visibility = View.GONE
                    binding!!.profileUserProfileData.visibility = View.VISIBLE

                    // Both loaded states expect user to be set already; a null value throws here.
                    val user = viewModel.user.value!!
                    binding!!.profileUserName.text = user.name
                    ReactiveUserView.setUserProfileImage(
                        binding!!.profileUserPhoto,
                        user.profilePicture
                    )
                    binding!!.profileUserAbout.text = user.aboutMe.orEmpty()

                    // The counts wait for the contributions, which arrive after the profile.
                    if (state == UserProfileUiState.ContributionsLoaded) {
                        val contributions = viewModel.contributions.value!!
                        // orEmpty makes a null list count as zero, so places being null shows "0".
                        binding!!.profileUserPlacesCount.text = contributions.places.orEmpty().size.toString()
                        binding!!.profileUserReviewsCount.text = contributions.reviews.orEmpty().size.toString()
                    }
                }
            }
        }

        // Every button gets the same listener class, built with this fragment and its own index
        // from 0 to 6.
        binding!!.profileVehicleButton.setOnClickListener(
            PublicUserProfileClickListener(this, 0)
        )

        binding!!.profileInstagramButton.setOnClickListener(
            PublicUserProfileClickListener(this, 1)
        )

        binding!!.profileShareButton.setOnClickListener(
            PublicUserProfileClickListener(this, 2)
        )

        binding!!.profileBackButton.setOnClickListener(
            PublicUserProfileClickListener(this, 3)
        )

        binding!!.profilePlacesAddedLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 4)
        )

        binding!!.profileReviewsAddedLayout.setOnClickListener(
            PublicUserProfileClickListener(this, 5)
        )

        binding!!.profileRetryButton.setOnClickListener(
            PublicUserProfileClickListener(this, 6)
        )

        // Runs on every view creation, including when returning from the back stack, so the
        // profile is requested again each time.
        viewModel.loadUserProfile(args.userId)

        Analytics.logEvent("public_user_profile.screen.view", emptyMap())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding on to the destroyed view
        // hierarchy.
        _binding = null
    }
}
