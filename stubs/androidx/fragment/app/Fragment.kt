// Stands in for androidx.fragment.app.Fragment: a piece of screen whose lifecycle its FragmentManager
// drives (onCreate, onCreateView into its container, onViewCreated, onStart/onResume and back down to
// onDestroyView/onDestroy), with arguments, a view LifecycleOwner, a child FragmentManager following
// it, and its own ViewModelStore.
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class Fragment : LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore by lazy { ViewModelStore() }
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        SavedStateViewModelFactory(requireActivity().application)
    }

    var arguments: Bundle? = null
    var id: Int = 0
        internal set
    var tag: String? = null
        internal set
    internal var manager: FragmentManager? = null
    internal var container: ViewGroup? = null
    internal var fromLayout = false
    internal var detached = false
    internal var state = INITIALIZING
    private var viewOwner: ViewLifecycleOwner? = null
    private var children: FragmentManager? = null

    var view: View? = null
        private set

    val viewLifecycleOwner: LifecycleOwner
        get() = viewOwner
            ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null")

    val childFragmentManager: FragmentManager
        get() = children ?: FragmentManager(null, this).also { children = it }

    val parentFragmentManager: FragmentManager
        get() = manager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    val parentFragment: Fragment? get() = manager?.parent
    val activity: FragmentActivity? get() = manager?.activity
    val context: Context? get() = activity
    val isAdded: Boolean get() = manager != null && activity != null
    val resources: Resources get() = requireContext().resources

    val layoutInflater: LayoutInflater
        get() = requireActivity().layoutInflater.cloneInContext(requireActivity()).also {
            it.factory2 = childFragmentManager.layoutFactory
        }

    fun requireActivity(): FragmentActivity =
        activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireContext(): Context = requireActivity()

    fun requireArguments(): Bundle =
        arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    fun requireParentFragment(): Fragment =
        parentFragment ?: throw IllegalStateException("Fragment $this is not a child Fragment.")

    fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    fun getString(resId: Int): String = resources.getString(resId)

    fun getString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    fun startActivity(intent: Intent) {
        requireContext().startActivity(intent)
    }

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroyView() {}

    open fun onDestroy() {}

    /** Creates the view once (a fragment declared in a layout gets it while that layout inflates). */
    internal fun ensureView() {
        if (view != null) {
            return
        }
        val parent = container ?: manager?.findContainer(id)
        container = parent
        val created = onCreateView(layoutInflater, parent, null) ?: return
        if (fromLayout && created.id == View.NO_ID) {
            created.id = id
        }
        view = created
        viewOwner = ViewLifecycleOwner()
        if (!fromLayout) {
            parent?.addView(created)
        }
        onViewCreated(created, null)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /** Moves this fragment step by step to [target], its child fragments following it. */
    internal fun moveTo(target: Int) {
        while (state < target) {
            when (state) {
                INITIALIZING -> {
                    onCreate(null)
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                }
                CREATED -> ensureView()
                VIEW_CREATED -> {
                    onStart()
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                    viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
                }
                STARTED -> {
                    onResume()
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
            }
            state++
            children?.moveTo(state)
        }
        while (state > target) {
            children?.moveTo(state - 1)
            when (state) {
                RESUMED -> {
                    viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    onPause()
                }
                STARTED -> {
                    viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    onStop()
                }
                VIEW_CREATED -> {
                    viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    onDestroyView()
                    view?.let { if (!fromLayout) container?.removeView(it) }
                    view = null
                    viewOwner = null
                }
                CREATED -> {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    onDestroy()
                    viewModelStore.clear()
                }
            }
            state--
        }
    }

    private class ViewLifecycleOwner : LifecycleOwner {
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    companion object {
        internal const val INITIALIZING = 0
        internal const val CREATED = 1
        internal const val VIEW_CREATED = 2
        internal const val STARTED = 3
        internal const val RESUMED = 4
    }
}
