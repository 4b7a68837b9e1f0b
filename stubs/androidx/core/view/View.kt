// Stands in for androidx.core.view's View extensions (core-ktx): isVisible, isGone, allViews.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

val View.allViews: Sequence<View>
    get() = sequence {
        yield(this@allViews)
        if (this@allViews is ViewGroup) {
            for (i in 0 until childCount) {
                yieldAll(getChildAt(i).allViews)
            }
        }
    }
