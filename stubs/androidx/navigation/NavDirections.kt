// Stands in for androidx.navigation.NavDirections: an action id with the arguments it carries.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    val actionId: Int
    val arguments: Bundle
}
