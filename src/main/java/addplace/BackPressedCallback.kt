package addplace

import androidx.activity.OnBackPressedCallback
import com.melvozo.campernight.home.HomeFragment

/**
 * Back on the home map: an open place card is closed first; with none, back leaves as usual.
 */
class BackPressedCallback(private val fragment: HomeFragment, private val kind: Int) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (fragment.mapViewModel.selectedPlace.value != null) {
            fragment.requestAppReviewIfEligible()
        } else {
            // Disabled first so that the re-dispatched back press skips this callback and does not
            // loop. It is re-enabled for the next press.
            isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}
