package app.placedetails

import android.content.DialogInterface

/**
 * A dialog button that does nothing beyond closing the dialog.
 */
class NoOpClickListener : DialogInterface.OnClickListener {
    /**
     * Left empty because the dialog closes itself after any button click.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
