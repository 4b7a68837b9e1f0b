// Stands in for androidx.activity.OnBackPressedCallback: a back-press handler that can be switched
// on and off and removed from the dispatcher it was added to.
package androidx.activity

abstract class OnBackPressedCallback(enabled: Boolean) {
    var isEnabled: Boolean = enabled
    internal val cancellables = ArrayList<() -> Unit>()

    abstract fun handleOnBackPressed()

    fun remove() {
        cancellables.toList().forEach { it() }
    }
}
