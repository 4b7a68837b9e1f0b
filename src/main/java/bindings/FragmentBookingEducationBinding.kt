package bindings

import android.widget.Button
import android.widget.FrameLayout

/**
 * View binding of R.layout.fragment_booking_education.
 */
class FragmentBookingEducationBinding(val root: FrameLayout, val gotItBtn: Button)
