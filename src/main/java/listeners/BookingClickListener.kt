package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.home.BookingEducationFragment

/**
 * The booking explanation's "got it" button (kind 2): back to the place card.
 */
class BookingClickListener(private val fragment: BookingEducationFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.findNavController().popBackStack()
    }
}
