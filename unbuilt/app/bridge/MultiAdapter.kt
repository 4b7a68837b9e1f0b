/*
 * Gathers many unrelated callbacks (timer, DFS neighbors, ready, marker click, menu) and helper
 * routines into one class that keeps a single untyped target. Each method casts target to the type
 * it expects, so an instance serves only the methods matching the object it was built with. The
 * kind value picks the ActionMenuView or Toolbar branch of the two menu callbacks. It also picks
 * the container the one-argument constructor creates, such as the Stack used by pushRope or the
 * ConcurrentHashMap read by getCachedValue.
 */
package app.bridge

import android.os.Parcel
import android.os.RemoteException
import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.W_2
import appbar.ToolbarMenuListener
import com.google.android.gms.internal.maps.zzc
import com.melvozo.campernight.model.Place
import component.DisplayComponent
import core.AnalyticsBridge
import core.DisplayCallbacksImpl
import deferral.ReadyHandler
import display.DismissTimerTask
import errors.ServiceFailure
import factories.BindingFactory
import app.ui.holders.StoryMapHolder
import joining.TextJoiner
import mapapi.MarkerClickListener
import mapdelegates.MapDelegate
import mapmodel.CameraState
import mapmodel.MapMarker
import mapresult.MapResult
import markers.MarkerController
import menu.MenuCallback
import menu.MenuModel
import messaging.DismissType
import modules.DisplayModule
import modules.ModuleProvider
import providers.InstanceSource
import provision.ValueProvider
import requests.PendingRequest
import scoping.CachedProvider
import serialdesc.TypeDescriptor
import serialjson.SchemaKey
import timer.TimerCallback
import widget.TargetAdapter
import java.io.IOException
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS

class MultiAdapter : DFS.Neighbors<Any>,
    MenuCallback,
    TimerCallback,
    MarkerClickListener,
    ReadyHandler {
    /**
     * Fixed at construction; 4 routes menu callbacks to an ActionMenuView, any other value to a
     * Toolbar.
     */
    val kind: Int
    /**
     * Shared by every method, each casting it to its own type; calling a method whose expected
     * type differs from what target holds throws ClassCastException.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // The backing store depends on the adapter kind.
    constructor(kind: Int) {
        this.kind = kind
        // Kind 17 yields the Stack that pushRope casts to, and the default ConcurrentHashMap is
        // the shape getCachedValue reads; kind 9 leaves target null.
        target = when (kind) {
            9 -> null
            15 -> LinkedHashMap<Any, Any>()
            17 -> Stack<Any>()
            else -> ConcurrentHashMap<Any, Any>(16)
        }
    }

    override fun onTimerFinish() {
        val netInfoDataSource = target as DismissTimerTask

        val display = netInfoDataSource.display
        // The AUTO dismissal callback fires only when a message is shown and callbacks are set,
        // but the cleanup below runs regardless. A second firing therefore finds message null and
        // skips the callback.
        if (display.message != null) {
            val callbacks = display.callbacks
            if (callbacks != null) {
                (callbacks as DisplayCallbacksImpl).onDismissed(DismissType.AUTO)
            }
        }
        val currentDisplay = netInfoDataSource.display
        currentDisplay.removeDisplayed(netInfoDataSource.host)
        currentDisplay.message = null
        currentDisplay.callbacks = null
    }

    override fun b(current: Any): Iterable<Any> {
        val classDescriptor = current as ClassDescriptor
        val jvmBuiltInsCustomizer = target as JvmBuiltInsCustomizer

        // Builds DFS neighbors: for each type from classDescriptor.j().b(), keeps L0().a()?.a()
        // when it is a ClassDescriptor, then passes it through the target's f. Nulls are dropped
        // at both steps, so the result may be shorter than the input.
        return classDescriptor.j().b()
            .mapNotNull { kotlinType: KotlinType ->
                kotlinType.L0().a()?.a() as? ClassDescriptor
            }
            .mapNotNull { classDescriptor: ClassDescriptor ->
                jvmBuiltInsCustomizer.f(classDescriptor)
            }
    }

    override fun onReady(analyticsConnector: ValueProvider?) {
        val analyticsBridge = target as AnalyticsBridge

        val eventHandler: TargetAdapter = TargetAdapter()
        eventHandler.target = analyticsConnector
        // Wraps the given connector in a fresh TargetAdapter, registers it under "fiam", and keeps
        // the returned handle on the bridge.
        analyticsBridge.listenerHandle = analyticsBridge.connector.registerListener("fiam", eventHandler)
    }

    override fun onMarkerClick(it: MapMarker): Boolean {
        val mapEventHandler = target as MarkerController
        // Every path returns false. A click only acts when a listener exists and the marker maps
        // to a Place in itemsByMarker; that place is then shown with false.
        if (mapEventHandler.placeClickListener == null) return false
        val locationItem =
            (mapEventHandler.markerManager.itemsByMarker as HashMap<*, *>)[it] as Place? ?: return false

        mapEventHandler.placeClickListener!!.fragment.mapViewModel.showPlace(locationItem, false)
        return false
    }

    @Throws(IOException::class)
    fun appendEntries(builder: StringBuilder, entryIterator: Iterator<Map.Entry<*, *>>) {
        if (!entryIterator.hasNext()) {
            return
        }
        // The first entry is written without a separator and every later one is preceded by the
        // target's separator; entries {a=1, b=2} with ", " give "a=1, b=2". An empty iterator
        // leaves builder unchanged.
        val firstEntry = entryIterator.next()
        val valueTransformer = target as TextJoiner

        builder.append(TextJoiner.toText(firstEntry.key))
            .append("=")
            .append(TextJoiner.toText(firstEntry.value))
        while (entryIterator.hasNext()) {
            builder.append(valueTransformer.separator)
            val nextEntry = entryIterator.next()
            builder.append(TextJoiner.toText(nextEntry.key)).append("=")
                .append(TextJoiner.toText(nextEntry.value))
        }
    }


    override fun onMenuChanged(menu: MenuModel) {
        when (kind) {
            4 -> (target as ActionMenuView).J?.onMenuChanged(menu)
            else -> {
                val toolbar = target as Toolbar
                val mmp = toolbar.a.H
                // Menu providers receive s(menu) only while H is null or its overflow is not
                // showing; f0 is notified in either case.
                if (mmp == null || !mmp.isOverflowShowing()) {
                    for (listener in toolbar.U.menuProviders) {
                        (listener as W_2).a.s(menu)
                    }
                }
                toolbar.f0?.onMenuChanged(menu)
            }
        }
    }


    fun buildComponent(): DisplayComponent {
        // A null target aborts with IllegalStateException naming DisplayModule, before any
        // provider is built.
        val module = target as DisplayModule? ?: throw IllegalStateException(
            ""
                    + DisplayModule::class.java.canonicalName + " must be set"
        )
        val component = DisplayComponent()
        // The three module sources are assigned first because each BindingFactory below reads them
        // back from the component fields. ModuleProvider is given indices 0, 2 and 1, and
        // moduleFactory alone is not wrapped in CachedProvider.
        component.moduleProvider = CachedProvider.wrap(ModuleProvider(module, 0))
        val secondaryProvider = CachedProvider.wrap(ModuleProvider(module, 2))
        component.secondaryModuleProvider = secondaryProvider
        val moduleFactory = ModuleProvider(module, 1)
        component.moduleFactory = moduleFactory
        // The four bindings share the same three sources and differ only in the last argument, 2,
        // 3, 0 and 1 in that order.
        component.kindTwoBinding = CachedProvider.wrap(
            BindingFactory(component.moduleProvider as InstanceSource, secondaryProvider, moduleFactory, 2)
        )
        component.kindThreeBinding = CachedProvider.wrap(
            BindingFactory(
                component.moduleProvider as InstanceSource,
                component.secondaryModuleProvider as InstanceSource,
                component.moduleFactory as ModuleProvider,
                3
            )
        )
        component.kindZeroBinding = CachedProvider.wrap(
            BindingFactory(
                component.moduleProvider as InstanceSource,
                component.secondaryModuleProvider as InstanceSource,
                component.moduleFactory as ModuleProvider,
                0
            )
        )
        component.kindOneBinding = CachedProvider.wrap(
            BindingFactory(
                component.moduleProvider as InstanceSource,
                component.secondaryModuleProvider as InstanceSource,
                component.moduleFactory as ModuleProvider,
                1
            )
        )
        return component
    }

    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (kind) {
            4 -> {
                // For kind 4 the item first goes to U.dispatchItemSelected of the Toolbar held by
                // O's TargetAdapter. If that does not consume it, the item goes to W's action bar
                // delegate as FEATURE_OPTIONS_PANEL. The method returns false when O or W is null.
                val onMenuItemClickListener = (target as ActionMenuView).O
                if (onMenuItemClickListener != null) {
                    val toolbarItem = (onMenuItemClickListener as TargetAdapter).target as Toolbar
                    val itemClickListener = toolbarItem.U
                    if (itemClickListener.dispatchItemSelected(item)) {
                        return true
                    }

                    val colorListener = toolbarItem.W ?: return false
                    return (colorListener as ToolbarMenuListener).actionBar.callbackWrapper.delegate.onMenuItemSelected(
                        Window.FEATURE_OPTIONS_PANEL,
                        item
                    )
                } else
                    return false
            }
            else -> {
                val toolbar = target as Toolbar
                // The toolbar's menu callback, when set, gets the selected item.
                if (toolbar.f0?.onMenuItemSelected(menu, item) == true) return true
                return false
            }
        }
    }

    /**
     * Pushes a given ByteString onto the rope stack.
     */
    fun pushRope(byteString: ByteString) {
        // When l() is true the piece is treated as a leaf and stacked or merged. Otherwise it must
        // be a RopeByteString, and c is pushed before d, keeping the stack in left-to-right byte
        // order.
        if (byteString.l()) {
            val byteStringLength: Int = byteString.size()
            val minLengthByDepth = RopeByteString.v
            var depthBin = Arrays.binarySearch(minLengthByDepth, byteStringLength)
            if (depthBin < 0) {
                // No exact match: take the bin just below the insertion point.
                depthBin = -(depthBin + 1) - 1
            }
            // The entry after the piece's bin is the threshold that a stacked top must reach to
            // stay separate.
            val rightStringLength: Int = minLengthByDepth[depthBin + 1]
            val rootRopeStack = target as Stack<ByteString>

            // If the top of the stack is shorter than the next depth bin, merge it with this
            // piece instead of pushing the piece on its own.
            if (rootRopeStack.isNotEmpty() && rootRopeStack.peek().size() < rightStringLength) {
                // Minimum length of the depth bin of the new piece.
                val newTreePlusMinRightSize = minLengthByDepth[depthBin]

                // Combine every stacked piece shorter than that into one left subtree.
                var previousPoppedValue: ByteString = rootRopeStack.pop()
                // Each older piece popped becomes the left child, so byte order holds: with A
                // below B on the stack, B is popped first and then A, giving RopeByteString(A, B).
                while (rootRopeStack.isNotEmpty() &&
                    rootRopeStack.peek().size() < newTreePlusMinRightSize
                ) {
                    val currentTopOfStack: ByteString = rootRopeStack.pop()
                    val previousRope = RopeByteString(currentTopOfStack, previousPoppedValue)
                    previousPoppedValue = previousRope
                }

                // Append the new piece to the combined subtree.
                var currentTree = RopeByteString(previousPoppedValue, byteString)

                while (rootRopeStack.isNotEmpty()) {
                    // Depth bin of the tree built so far.
                    var treeDepthBin: Int = Arrays.binarySearch(RopeByteString.v, currentTree.b)
                    // currentTree.b is binned the same way as a piece's size above.
                    if (treeDepthBin < 0) {
                        treeDepthBin = -(treeDepthBin + 1) - 1
                    }

                    val newTreeMinLength: Int = RopeByteString.v[treeDepthBin + 1]

                    // Keep collapsing while balance is off.
                    if (rootRopeStack.peek().size() >= newTreeMinLength) {
                        break
                    }

                    val nextLeftChild: ByteString = rootRopeStack.pop()
                    val collapsedIntoLeft: RopeByteString = RopeByteString(nextLeftChild, currentTree)
                    currentTree = collapsedIntoLeft
                }

                // The merged tree replaces everything it absorbed, so the stack still reads bottom
                // to top in byte order.
                rootRopeStack.push(currentTree)
            } else {
                // Empty stack, or the top of the stack is large enough to stay on its own.
                rootRopeStack.push(byteString)
            }
        } else {
            require(byteString is RopeByteString) { "Has a new type of ByteString been created? Found " + byteString.javaClass }
            pushRope(byteString.c)
            pushRope(byteString.d)
        }
    }

    fun getCachedValue(descriptor: TypeDescriptor, typeArgument: SchemaKey): Any? {
        val typeValues: Map<SchemaKey?, Any?>? =
            (target as ConcurrentHashMap<TypeDescriptor, Map<SchemaKey?, Any?>?>).get(descriptor)
        // Returns null when the descriptor has no map or the map lacks typeArgument; a stored null
        // value reads the same way.
        return if (typeValues == null) null
        else typeValues.get(typeArgument)
    }

    fun fetchInfo(): CameraState {
        try {
            val mapDelegate = target as MapDelegate

            // Sends code 3 with the parcel from zza() through zzJ and reads a CameraState from the
            // reply via its CREATOR. The reply parcel is recycled once decoded, and a
            // RemoteException is rethrown as ServiceFailure with 12.
            val parcel: Parcel = mapDelegate.zzJ(3, mapDelegate.zza())
            val cameraPosition =
                zzc.zza(parcel, CameraState.CREATOR) as CameraState

            parcel.recycle()
            return cameraPosition

        } catch (e: RemoteException) {
            throw ServiceFailure(12, e)
        }
    }

    fun releaseListeners(googleMapResult: MapResult) {
        val vmHolder = target as StoryMapHolder

        // mapResult is stored before the queued requests run, so each executes with the result
        // available. The queue is cleared only after all have run, and savedState is reset last.
        vmHolder.mapResult = googleMapResult
        for (pending in vmHolder.pendingRequests as LinkedList<*>)
            (pending as PendingRequest).execute()
        (vmHolder.pendingRequests as LinkedList<*>).clear()
        vmHolder.savedState = null
    }
}
