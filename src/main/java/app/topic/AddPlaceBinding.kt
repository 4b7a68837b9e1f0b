package app.topic

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * MyPlacesFragment's view binding: each field holds one view of the my places layout, read with a
 * cast to its view type. Merged with Firebase and ViewModelLazy code, whose part is under unbuilt/.
 */
class AddPlaceBinding() {

    @JvmField
    var source: Any? = null
    @JvmField
    var key: Any? = null
    @JvmField
    var separator: Any? = null
    @JvmField
    var queue: Any? = null
    @JvmField
    var executor: Any? = null

    constructor(
        root: ViewGroup
        , firstView: View
        , secondView: View
        , thirdView: View
        , fourthView: View
        , label: TextView
    ) : this() {
        this.source = firstView
        this.key = secondView
        this.separator = thirdView
        this.queue = fourthView
        this.executor = label
    }
}
