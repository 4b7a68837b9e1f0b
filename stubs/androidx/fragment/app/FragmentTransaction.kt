// Stands in for androidx.fragment.app.FragmentTransaction: a list of add/remove/detach/attach
// operations its FragmentManager runs together.
package androidx.fragment.app

class FragmentTransaction internal constructor(private val manager: FragmentManager) {
    internal class Op(val kind: Int, val fragment: Fragment, val containerId: Int = 0, val tag: String? = null)

    internal val ops = ArrayList<Op>()

    fun add(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
        apply { ops.add(Op(ADD, fragment, containerViewId, tag)) }

    fun add(fragment: Fragment, tag: String?): FragmentTransaction = add(0, fragment, tag)

    fun remove(fragment: Fragment): FragmentTransaction = apply { ops.add(Op(REMOVE, fragment)) }

    fun detach(fragment: Fragment): FragmentTransaction = apply { ops.add(Op(DETACH, fragment)) }

    fun attach(fragment: Fragment): FragmentTransaction = apply { ops.add(Op(ATTACH, fragment)) }

    fun commit(): Int {
        manager.enqueue(this)
        return 0
    }

    fun commitNow() {
        manager.execute(this)
    }

    internal companion object {
        const val ADD = 1
        const val REMOVE = 2
        const val DETACH = 3
        const val ATTACH = 4
    }
}
