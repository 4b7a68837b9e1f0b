// Stands in for androidx.fragment.app.FragmentContainerView: the FrameLayout that holds a
// fragment's view; with android:name its FragmentManager adds that fragment into it.
package androidx.fragment.app

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FragmentContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)
}
