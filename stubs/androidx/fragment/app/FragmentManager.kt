// Stands in for androidx.fragment.app.FragmentManager: keeps the fragments of an activity (or of a
// parent fragment), runs transactions on them (at once with commitNow, else on the main thread or at
// the next state change), moves them along with its host's state, and builds the fragments that a
// layout declares with <fragment> or FragmentContainerView android:name.
package androidx.fragment.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class FragmentManager internal constructor(
    private val host: FragmentActivity?,
    internal val parent: Fragment?
) {
    internal val fragments = ArrayList<Fragment>()
    private val pending = ArrayList<FragmentTransaction>()
    private val handler = Handler(Looper.getMainLooper())
    private var state = Fragment.INITIALIZING
    private var moving = false

    /** What a pop of the back stack does; the navigation host that owns this manager sets it. */
    internal var onPopBackStack: (() -> Unit)? = null

    internal val activity: FragmentActivity? get() = host ?: parent?.activity

    internal val layoutFactory = object : LayoutInflater.Factory2 {
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            inflateTag(parent, name, context, attrs)

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            inflateTag(null, name, context, attrs)
    }

    fun findFragmentById(id: Int): Fragment? = fragments.lastOrNull { it.id == id && !it.detached }
        ?: fragments.lastOrNull { it.id == id }

    fun findFragmentByTag(tag: String?): Fragment? = fragments.lastOrNull { it.tag == tag }

    fun beginTransaction(): FragmentTransaction = FragmentTransaction(this)

    fun popBackStack() {
        handler.post { onPopBackStack?.invoke() }
    }

    internal fun enqueue(transaction: FragmentTransaction) {
        pending.add(transaction)
        handler.post { executePendingTransactions() }
    }

    fun executePendingTransactions(): Boolean {
        val ran = pending.isNotEmpty()
        while (pending.isNotEmpty()) {
            execute(pending.removeAt(0))
        }
        return ran
    }

    internal fun execute(transaction: FragmentTransaction) {
        for (op in transaction.ops) {
            val fragment = op.fragment
            when (op.kind) {
                FragmentTransaction.ADD -> {
                    fragment.manager = this
                    fragment.id = op.containerId
                    fragment.tag = op.tag
                    fragments.add(fragment)
                }
                FragmentTransaction.REMOVE -> {
                    fragment.moveTo(Fragment.INITIALIZING)
                    fragments.remove(fragment)
                    fragment.manager = null
                }
                FragmentTransaction.DETACH -> fragment.detached = true
                FragmentTransaction.ATTACH -> fragment.detached = false
            }
        }
        for (fragment in transaction.ops.map { it.fragment }.distinct()) {
            if (fragment.manager === this) {
                fragment.moveTo(targetOf(fragment))
            }
        }
    }

    private fun targetOf(fragment: Fragment): Int =
        if (fragment.detached) minOf(state, Fragment.CREATED) else state

    /** Moves every fragment here to [newState], running transactions that are waiting first. */
    internal fun moveTo(newState: Int) {
        state = newState
        if (moving) {
            return
        }
        moving = true
        executePendingTransactions()
        for (fragment in fragments.toList()) {
            fragment.moveTo(targetOf(fragment))
        }
        moving = false
    }

    /** The view with [id] that a fragment of this manager goes into. */
    internal fun findContainer(id: Int): ViewGroup? =
        if (parent != null) parent.view?.findViewById(id) else host?.findViewById(id)

    internal fun inflateTag(parentView: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val isContainer = name == FragmentContainerView::class.java.name
        if (name != "fragment" && !isContainer) {
            return null
        }
        val className = attrs.getAttributeValue(ANDROID_NS, "name") ?: attrs.getAttributeValue(null, "class")
        val id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID)
        val tag = attrs.getAttributeValue(ANDROID_NS, "tag")
        if (isContainer) {
            val containerView = FragmentContainerView(context, attrs)
            if (className != null && findFragmentById(id) == null) {
                val fragment = instantiate(context, className)
                fragment.container = containerView
                beginTransaction().add(id, fragment, tag).commitNow()
            }
            return containerView
        }
        val fragment = findFragmentById(id) ?: instantiate(context, className!!).also {
            it.fromLayout = true
            beginTransaction().add(id, it, tag).commitNow()
        }
        fragment.container = parentView as? ViewGroup
        fragment.moveTo(maxOf(fragment.state, Fragment.CREATED))
        fragment.ensureView()
        return fragment.view
    }

    private fun instantiate(context: Context, className: String): Fragment =
        Class.forName(className, true, context.classLoader).getConstructor().newInstance() as Fragment

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
