/*
 * Inflates the About screen's layout and exposes its eight numbered buttons, the version text and
 * the back button. The button names do not say what each one opens; that is set wherever their
 * clicks are bound.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.melvozo.campernight.R

/**
 * View binding of the About screen's layout.
 */
class AboutBinding(
    val root: ScrollView,
    val button1: Button,
    val button2: Button,
    val button3: Button,
    val button4: Button,
    val button5: Button,
    val button6: Button,
    val button7: Button,
    val button8: Button,
    val versionText: TextView,
    val backButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutBinding {
            // The layout's root must be a ScrollView, or this cast throws.
            val root = inflater.inflate(R.layout.fragment_about, parent, attachToParent) as ScrollView
            // The buttons are passed in id order, button1 to button8, matching the constructor's
            // parameters one to one.
            return AboutBinding(
                root,
                root.findViewById(R.id.button1),
                root.findViewById(R.id.button2),
                root.findViewById(R.id.button3),
                root.findViewById(R.id.button4),
                root.findViewById(R.id.button5),
                root.findViewById(R.id.button6),
                root.findViewById(R.id.button7),
                root.findViewById(R.id.button8),
                root.findViewById(R.id.versionText),
                root.findViewById(R.id.backButton),
            )
        }
    }
}
