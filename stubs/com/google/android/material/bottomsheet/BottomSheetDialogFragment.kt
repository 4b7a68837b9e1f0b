// Stands in for com.google.android.material.bottomsheet.BottomSheetDialogFragment: a fragment shown
// by its navigation host like any destination; dismiss() closes it, popping it off the host's back
// stack as the dialog navigator does (or removing it from its manager outside a host).
package com.google.android.material.bottomsheet

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * A plain Fragment here, not a DialogFragment.
 */
open class BottomSheetDialogFragment : Fragment() {

    open fun dismiss() {
        if (parentFragment is NavHostFragment) {
            NavHostFragment.findNavController(this).popBackStack()
        } else {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
