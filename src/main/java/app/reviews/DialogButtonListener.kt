package app.reviews

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * A dialog's dismissing button (kind 3: "not now").
 */
class DialogButtonListener(private val dialog: AlertDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
