// Stands in for androidx.navigation.NavController: reads the navigation graph XML, keeps the
// back stack, starts at the destination whose deep link matches the activity's VIEW intent URL (with
// the URL's arguments) when the graph is set, navigates by action id (the current destination's or an
// enclosing graph's, with its popUpTo) or by destination id, with arguments on top of the
// destination's defaults, pops, and tells its OnDestinationChangedListeners; the host shows the top
// entry's fragment.
package androidx.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.XmlResourceParser
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import org.xmlpull.v1.XmlPullParser

open class NavController(val context: Context) {
    private val backStack = ArrayList<NavBackStackEntry>()
    private val listeners = ArrayList<OnDestinationChangedListener>()
    private var graphOrNull: NavGraph? = null
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            popBackStack()
        }
    }

    /** Builds the fragment of a destination; the host sets it. */
    internal var entryFactory: (NavDestination, Bundle) -> NavBackStackEntry = { d, a -> NavBackStackEntry(d, a, null) }

    /** Shows the new top entry after the popped ones are gone; the host sets it. */
    internal var onBackStackChanged: (List<NavBackStackEntry>, NavBackStackEntry?) -> Unit = { _, _ -> }

    fun interface OnDestinationChangedListener {
        fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
    }

    var graph: NavGraph
        get() = graphOrNull ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(value) {
            graphOrNull = value
            val popped = backStack.toList()
            backStack.clear()
            val deepLink = activity?.intent?.dataString?.let { findDeepLink(value, it) }
            push(deepLink?.first ?: startOf(value), deepLink?.second, popped)
        }

    val currentBackStackEntry: NavBackStackEntry? get() = backStack.lastOrNull()

    val currentDestination: NavDestination? get() = currentBackStackEntry?.destination

    fun setGraph(graphResId: Int) {
        graph = NavInflater(context).inflate(graphResId)
    }

    fun navigate(resId: Int) {
        navigate(resId, null)
    }

    fun navigate(resId: Int, args: Bundle?) {
        navigate(resId, args, null)
    }

    fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) {
        val current = currentDestination ?: graph
        val action = current.getAction(resId)
        val destinationId = action?.destinationId ?: resId
        val found = graph.findNode(destinationId) ?: throw IllegalArgumentException(
            "Navigation action/destination ${context.resources.getResourceName(resId)} cannot be found from the current destination $current"
        )
        val merged = Bundle()
        action?.let { merged.putAll(it.defaultArguments) }
        args?.let { merged.putAll(it) }
        val popped = ArrayList<NavBackStackEntry>()
        val popUpTo = navOptions?.popUpToId ?: action?.popUpTo ?: 0
        if (popUpTo != 0) {
            popped += popEntries(popUpTo, navOptions?.isPopUpToInclusive ?: action!!.popUpToInclusive)
        }
        push(startOf(found), merged, popped)
    }

    fun navigate(directions: NavDirections) {
        navigate(directions.actionId, directions.arguments)
    }

    fun popBackStack(): Boolean =
        currentDestination?.let { popBackStack(it.id, true) } ?: false

    fun popBackStack(destinationId: Int, inclusive: Boolean): Boolean {
        val popped = popEntries(destinationId, inclusive)
        if (popped.isEmpty()) {
            return false
        }
        changed(popped)
        return true
    }

    /**
     * This only pops, unlike the library, which does not simply pop when a single destination is
     * left on the back stack.
     */
    fun navigateUp(): Boolean = popBackStack()

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.add(listener)
        currentBackStackEntry?.let { listener.onDestinationChanged(this, it.destination, it.arguments) }
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.remove(listener)
    }

    /** Lets a back press pop this controller while more than one entry is on its back stack. */
    internal fun setOnBackPressedDispatcher(owner: LifecycleOwner, dispatcher: OnBackPressedDispatcher) {
        dispatcher.addCallback(owner, backCallback)
    }

    /** Takes entries off down to destinationId (that one too when inclusive); the first entry stays. */
    private fun popEntries(destinationId: Int, inclusive: Boolean): List<NavBackStackEntry> {
        val index = if (destinationId == graph.id) 0 else backStack.indexOfLast { it.destination.id == destinationId }
        if (index < 0) {
            return emptyList()
        }
        // The floor of 1 keeps the bottom entry, so popping inclusively to the start destination
        // or the graph never empties the stack, unlike the library; with one entry, popBackStack
        // returns false.
        val from = maxOf(if (inclusive) index else index + 1, 1)
        val popped = backStack.subList(from, backStack.size).toList()
        repeat(popped.size) { backStack.removeAt(backStack.size - 1) }
        return popped
    }

    private fun push(destination: NavDestination, args: Bundle?, popped: List<NavBackStackEntry>) {
        val arguments = Bundle(destination.defaultArguments)
        args?.let { arguments.putAll(it) }
        backStack.add(entryFactory(destination, arguments))
        changed(popped)
    }

    private fun changed(popped: List<NavBackStackEntry>) {
        backCallback.isEnabled = backStack.size > 1
        onBackStackChanged(popped, currentBackStackEntry)
        val top = currentBackStackEntry ?: return
        listeners.toList().forEach { it.onDestinationChanged(this, top.destination, top.arguments) }
    }

    private val activity: Activity?
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?

    /** The destination whose deep link pattern matches the URL, with the URL's {arguments}. */
    private fun findDeepLink(destination: NavDestination, url: String): Pair<NavDestination, Bundle>? {
        for (pattern in destination.deepLinks) {
            val names = Regex("\\{(.+?)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
            // Only {name} path parts become arguments, the rest is matched literally and any query
            // or fragment is ignored, whereas the library also reads query parameters and .*
            // wildcards.
            val regex = pattern.split(Regex("\\{.+?\\}")).joinToString("([^/?#]+)") { Regex.escape(it) } + "([?#].*)?"
            val match = Regex(regex).matchEntire(url) ?: continue
            return destination to Bundle().apply {
                // Every value goes in as a String whatever the argument's declared type, while the
                // library parses it by its type.
                names.forEachIndexed { i, name -> putString(name, Uri.decode(match.groupValues[i + 1])) }
            }
        }
        return (destination as? NavGraph)?.nodes?.values?.firstNotNullOfOrNull { findDeepLink(it, url) }
    }

    private fun startOf(destination: NavDestination): NavDestination =
        if (destination is NavGraph) startOf(destination.findNode(destination.startDestinationId)!!) else destination

    /** Reads navigation graph XML: navigation, fragment and dialog elements, action, argument, deepLink. */
    private class NavInflater(private val context: Context) {
        fun inflate(graphResId: Int): NavGraph {
            val parser = context.resources.getXml(graphResId)
            while (parser.next() != XmlPullParser.START_TAG) {
                continue
            }
            return read(parser) as NavGraph
        }

        private fun read(parser: XmlResourceParser): NavDestination {
            val destination = if (parser.name == "navigation") NavGraph() else NavDestination()
            destination.id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0)
            destination.className = parser.getAttributeValue(ANDROID_NS, "name")
            val labelRes = parser.getAttributeResourceValue(ANDROID_NS, "label", 0)
            destination.label = if (labelRes != 0) context.getString(labelRes) else parser.getAttributeValue(ANDROID_NS, "label")
            if (destination is NavGraph) {
                destination.startDestinationId = parser.getAttributeResourceValue(APP_NS, "startDestination", 0)
            }
            val depth = parser.depth
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.depth == depth)) {
                    break
                }
                if (event != XmlPullParser.START_TAG || parser.depth != depth + 1) {
                    continue
                }
                when (parser.name) {
                    "action" -> destination.actions[parser.getAttributeResourceValue(ANDROID_NS, "id", 0)] = readAction(parser)
                    "argument" -> readArgument(parser, destination.defaultArguments)
                    "deepLink" -> destination.deepLinks += parser.getAttributeValue(APP_NS, "uri")
                    else -> if (destination is NavGraph) {
                        val child = read(parser)
                        child.parent = destination
                        destination.nodes[child.id] = child
                    }
                }
            }
            return destination
        }

        private fun readAction(parser: XmlResourceParser): NavAction {
            val depth = parser.depth
            val action = NavAction(
                parser.getAttributeResourceValue(APP_NS, "destination", 0),
                parser.getAttributeResourceValue(APP_NS, "popUpTo", 0),
                parser.getAttributeBooleanValue(APP_NS, "popUpToInclusive", false),
                Bundle()
            )
            while (!(parser.next() == XmlPullParser.END_TAG && parser.depth == depth)) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "argument") {
                    readArgument(parser, action.defaultArguments)
                }
            }
            return action
        }

        private fun readArgument(parser: XmlResourceParser, into: Bundle) {
            val name = parser.getAttributeValue(ANDROID_NS, "name") ?: return
            val value = parser.getAttributeValue(ANDROID_NS, "defaultValue") ?: return
            // Only these argTypes are read and others are skipped; an integer default written as
            // 0x-prefixed hex throws in toInt here, although the library accepts it.
            when (parser.getAttributeValue(APP_NS, "argType")) {
                "integer" -> into.putInt(name, value.toInt())
                "boolean" -> into.putBoolean(name, value.toBoolean())
                "float" -> into.putFloat(name, value.toFloat())
                "long" -> into.putLong(name, value.removeSuffix("L").toLong())
                "string", null -> if (value != "@null") into.putString(name, value)
            }
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
        const val APP_NS = "http://schemas.android.com/apk/res-auto"
    }
}
