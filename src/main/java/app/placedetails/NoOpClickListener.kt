package app.placedetails

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog.
 */
class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
