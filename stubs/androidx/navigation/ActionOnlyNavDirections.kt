// Stands in for androidx.navigation.ActionOnlyNavDirections: NavDirections with an action (or
// destination) id and no arguments.
package androidx.navigation

import android.os.Bundle

data class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle()
}
