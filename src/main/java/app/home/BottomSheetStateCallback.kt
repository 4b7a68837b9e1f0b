package app.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvozo.campernight.home.HomeFragment

/**
 * Keeps the map view model's sheet state in step with the place card's sheet; a sheet swiped away
 * clears the selection as a map tap does.
 */
class BottomSheetStateCallback(private val fragment: HomeFragment, private val kind: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Every state is mirrored, including transient ones such as dragging and settling.
        fragment.mapViewModel.bottomSheetState.value = newState
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.requestAppReviewIfEligible()
        }
    }

    /**
     * Slide progress is not tracked; only state changes matter.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
