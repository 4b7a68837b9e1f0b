/*
 * Loads the Google Play services maps module, creates its ICreator binder and configures it, and
 * also collects unrelated helpers: awaiting a Task from a coroutine, parsing vector path strings
 * into PathNode arrays, lenient string formatting, serializer lookup by KType and view tag
 * setters. The renderer path runs initRenderer, then createRendererDelegate, then
 * getMapsModuleContext. The companion fields dynamiteContext and renderer cache the module context
 * and the creator proxy across calls, so that state is shared process-wide. The abstract instance
 * members are drag callbacks that subclasses implement: clamping, drag ranges, capture, release
 * and state changes.
 */
package app.maps.util

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.net.Uri
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.View

import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.melvozo.campernight.common.PlaceReviewModel

import serializers.NavigationHelper
import graphics.PathNode
import sensors.Rotation
import collections.CollectionUtils
import tags.ViewDataTag
import errors.RemoteRendererException
import owners.SavedStateTag
import availability.AvailabilityException
import availability.GmsAvailability
import tasks.CompletionListener
import tasks.DirectExecutor
import serialization.BuiltInSerializers
import serialization.TypeSerializer
import builtins.NullableWrapper
import drag.DragHelper
import json.SerializationException
import json.Serializer
import reflection.TypeUtils
import wrapping.ObjectWrapper
import dynamite.DynamiteLoader
import stream.JsonWriter
import navigation.ArgumentType
import text.TextJoiner
import creator.CreatorProxy
import modules.SerializerRegistry

import java.io.IOException
import java.io.StringWriter
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.suspendCancellableCoroutine

import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses supply the drag callbacks, while every static helper lives in the companion and needs
 * no instance.
 */
abstract class MapsUtils {

    companion object {
        @JvmField
        var rendererLoaded = false

        /**
         * Cached module context: getMapsModuleContext returns it without reloading once it is
         * non-null, and initRenderer sets it to null to force a reload when it falls back to
         * preference 1.
         */
        @JvmField
        var dynamiteContext: Context? = null

        /**
         * Cached creator proxy: once it is non-null, initRenderer returns it at once and skips the
         * availability check and all binder setup.
         */
        @JvmField
        var renderer: CreatorProxy? = null

        /**
         * Picks a module name from the renderer preference i, then loads it. If that fails, it
         * tries the generic maps_dynamite module and then the com.google.android.gms package
         * context. Null comes back only when that package is not found. The result is stored in
         * dynamiteContext even when it is null, but a stored null is not a cache hit, so the next
         * call loads again.
         */
        @JvmStatic
        fun getMapsModuleContext(context: Context, i: Int): Context? {
            val cached = dynamiteContext
            if (cached != null) {
                return cached
            }
            // pick the maps module for the preferred renderer
            val mapsLegacyDynamite: String = try {
                Class.forName("com.google.android.gms.maps.internal.UseLegacyRendererAsDefault")
                if (i == 0) {
                    "com.google.android.gms.maps_dynamite"
                } else {
                    when (TextJoiner.selectMode(i)) {
                        0 -> "com.google.android.gms.maps_legacy_dynamite"
                        1 -> "com.google.android.gms.maps_core_dynamite"
                        else -> "com.google.android.gms.maps_dynamite"
                    }
                }
            } catch (e: ClassNotFoundException) {
                if ((i == 1)) "com.google.android.gms.maps_legacy_dynamite" else "com.google.android.gms.maps_core_dynamite"
            }
            val moduleContext: Context? = try {
                DynamiteLoader.load(context, DynamiteLoader.loadingMode, mapsLegacyDynamite).moduleContext
            } catch (e2: Exception) {
                // The generic module is retried only when it was not the one that just failed, so
                // it is attempted at most once per call.
                if (mapsLegacyDynamite != "com.google.android.gms.maps_dynamite") {
                    try {
                        DynamiteLoader.load(context, DynamiteLoader.loadingMode, "com.google.android.gms.maps_dynamite").moduleContext
                    } catch (e3: Exception) {
                        Log.e("P", "Failed to load maps module, use pre-Chimera", e3)
                        try {
                            context.createPackageContext("com.google.android.gms", 3)
                        } catch (e5: PackageManager.NameNotFoundException) {
                            null
                        }
                    }
                } else {
                    Log.e("P", "Failed to load maps module, use pre-Chimera", e2)
                    try {
                        context.createPackageContext("com.google.android.gms", 3)
                    } catch (e4: PackageManager.NameNotFoundException) {
                        null
                    }
                }
            }
            dynamiteContext = moduleContext
            return moduleContext
        }

        /**
         * Loads CreatorImpl by reflection from the module context's class loader and wraps the new
         * instance as an ICreator. Reflection failures become IllegalStateException naming the
         * class. The !! throws NullPointerException when no module context could be obtained.
         */
        @JvmStatic
        fun createRendererDelegate(context: Context, i: Int): CreatorProxy? {
            val classLoader = getMapsModuleContext(context, i)!!.classLoader
            Preconditions.checkNotNull(classLoader)
            val newInstance = try {
                val loadClass = classLoader.loadClass("com.google.android.gms.maps.internal.CreatorImpl")
                try {
                    loadClass.newInstance()
                } catch (e: InstantiationException) {
                    throw IllegalStateException("Unable to instantiate the dynamic class " + loadClass.name, e)
                } catch (e2: IllegalAccessException) {
                    throw IllegalStateException("Unable to call the default constructor of " + loadClass.name, e2)
                }
            } catch (e3: ClassNotFoundException) {
                throw IllegalStateException("Unable to find dynamic class com.google.android.gms.maps.internal.CreatorImpl", e3)
            }
            // The cast to IBinder throws ClassCastException if the instance is not a binder, and
            // only a null instance leads to the null return.
            val b = if ((newInstance == null)) null else newInstance as IBinder?
            if (b == null) {
                return null
            }
            val localInterface = b.queryLocalInterface("com.google.android.gms.maps.internal.ICreator")
            // An in-process CreatorProxy is used directly. Any other binder is wrapped in a new
            // CreatorProxy under the ICreator descriptor.
            return if (localInterface is CreatorProxy) localInterface else CreatorProxy(b, "com.google.android.gms.maps.internal.ICreator")
        }

        /**
         * Bridges a Play services Task to a coroutine. A finished task is read synchronously: its
         * exception is rethrown first, then cancellation becomes a CancellationException, and
         * otherwise its result, which may be null, is returned.
         */
        @JvmStatic
        suspend fun <T> awaitTaskResult(
            taskToAwait: Task<T?>,
            cancellationTokenSource: CancellationTokenSource?,
        ): T? {
            return if (taskToAwait.isComplete) {
                val exception = taskToAwait.exception
                if (exception != null) {
                    throw exception
                }
                if (taskToAwait.isCanceled) {
                    throw CancellationException("Task $taskToAwait was cancelled normally.")
                }
                taskToAwait.result
            } else {
                // An unfinished task suspends until CompletionListener resumes the continuation.
                // If the coroutine is cancelled first, the given token source is cancelled as
                // well. With a null source, cancelling the coroutine does not touch the task.
                suspendCancellableCoroutine { continuationT ->
                    taskToAwait.addOnCompleteListener(DirectExecutor.INSTANCE, CompletionListener(continuationT))
                    if (cancellationTokenSource != null) {
                        continuationT.invokeOnCancellation { cancellationTokenSource.cancel() }
                    }
                }
            }
        }

        /**
         * Merges an argument type read from XML. With a stored null and a new X, it returns X.
         * With a stored X and a new X, it returns X. With a stored X and a new Y, it throws a
         * parse error built from expected, actual and value.data.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveTypeOrThrow(
            value: TypedValue,
            typeStored: ArgumentType?,
            typeToStore: ArgumentType?,
            expected: String,
            actual: String,
        ): ArgumentType? {
            if ((typeStored != null) && (typeStored != typeToStore)) {
                throw XmlPullParserException("Type is $expected but found $actual: ${value.data}")
            }
            return typeStored ?: typeToStore
        }

        @JvmStatic
        fun checkComponentNotNull(obj: Any?) {
            // Only null fails here, and any non-null value passes through unchanged.
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable component method")
            }
        }

        @JvmStatic
        fun checkProvidesNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Tests the lower bound first, so clampInt(-3, 0, 10) gives 0 and clampInt(15, 0, 10)
         * gives 10. If i2 > i3, values below i2 give i2 and all others give i3.
         */
        @JvmStatic
        fun clampInt(i: Int, i2: Int, i3: Int): Int = when {
            i < i2 -> i2
            i > i3 -> i3
            else -> i
        }

        /**
         * Returns a new array of length i holding the first min(i, size) values, with any extra
         * slots set to 0f. For example, [1, 2, 3] resized to 2 gives [1, 2], and resized to 5
         * gives [1, 2, 3, 0, 0].
         */
        @JvmStatic
        fun resizeFloatArray(floatArr: FloatArray, i: Int): FloatArray {
            if (i < 0) {
                throw IllegalArgumentException()
            }
            val length = floatArr.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val min = Math.min(i, length)
            val fArr = FloatArray(i)
            System.arraycopy(floatArr, 0, fArr, 0, min)
            return fArr
        }

        /**
         * Splits the string into tokens, each starting at a command letter, and parses the numbers
         * after that letter into a PathNode. For example, "M10,20L5 5" gives M with [10, 20] and L
         * with [5, 5]. Tokens starting with z or Z get empty arguments. A null input throws at the
         * !!, and a malformed number throws RuntimeException quoting the token. An empty string
         * gives an empty array.
         */
        @JvmStatic
        fun parsePathData(str: String?): Array<PathNode>? {
            val nodeList = java.util.ArrayList<PathNode>()
            val strLen = str!!.length
            var currentStart = 0
            // Scanning starts at index 1, so the token's own leading letter is not taken as the
            // next boundary.
            var currentEnd = 1
            while (currentEnd < strLen) {
                // advance to the next command letter; 'e' and 'E' belong to exponents
                while (currentEnd < strLen) {
                    val currChar = str[currentEnd]
                    // Each product is zero or negative only when the character lies between A and
                    // Z or between a and z inclusive, which makes this a letter test.
                    if ((((currChar - 'Z') * (currChar - 'A') <= 0) || ((currChar - 'z') * (currChar - 'a') <= 0)) && (currChar != 'e') && (currChar != 'E')) {
                        break
                    }
                    currentEnd++
                }
                val tokenValue = str.substring(currentStart, currentEnd).trim()
                if (tokenValue.isNotEmpty()) {
                    val floatArray: FloatArray = if (((tokenValue[0] == 'z') || (tokenValue[0] == 'Z'))) FloatArray(0) else {
                        try {
                            // The token length is an upper bound on how many numbers it can hold;
                            // resizeFloatArray trims the array to count afterwards.
                            val tempValues = FloatArray(tokenValue.length)
                            val length = tokenValue.length
                            var count = 0
                            // Offset 1 skips the command letter, and each pass of this loop slices
                            // out one number from offset up to end.
                            var offset = 1
                            while (offset < length) {
                                var isExponent = false
                                var seenDot = false
                                var endOfNumber = false
                                var startsNextNumber = false
                                var end = offset
                                while (end < tokenValue.length) {
                                    val currChar = tokenValue[end]
                                    if (currChar != ' ') {
                                        if ((currChar != 'E') && (currChar != 'e')) {
                                            when (currChar) {
                                                ',' -> {
                                                    isExponent = false
                                                    endOfNumber = true
                                                }

                                                '-' -> {
                                                    // a minus sign not following an exponent starts the next number
                                                    if (end != offset && !isExponent) {
                                                        // For example, in "10-5" the minus ends "10".
                                                        // Because offset then becomes end instead of end +
                                                        // 1, "-5" keeps its sign. In "1e-3" the minus
                                                        // follows e and stays inside the number.
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    }
                                                    isExponent = false
                                                }

                                                '.' -> {
                                                    // A second dot starts a new number while keeping the
                                                    // dot, so "0.5.5" yields 0.5 and 0.5.
                                                    if (!seenDot) {
                                                        seenDot = true
                                                    } else {
                                                        endOfNumber = true
                                                        startsNextNumber = true
                                                    }
                                                    isExponent = false
                                                }

                                                else -> {
                                                    isExponent = false
                                                }
                                            }
                                        } else {
                                            isExponent = true
                                        }
                                    } else {
                                        // A space or comma ends a number without starting the next
                                        // one, so offset jumps past it. Repeated separators give
                                        // empty slices, which the offset < end check skips.
                                        isExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    end++
                                }
                                if (offset < end) {
                                    tempValues[count] = tokenValue.substring(offset, end).toFloat()
                                    count++
                                }
                                offset = if (startsNextNumber) end else end + 1
                            }
                            resizeFloatArray(tempValues, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$tokenValue\"", e)
                        }
                    }

                    nodeList.add(PathNode(tokenValue[0], floatArray))
                }
                // The boundary letter becomes the first character of the next token, and scanning
                // resumes one past it.
                currentStart = currentEnd
                currentEnd++
            }
            // A single command letter at the very end, such as the Z in "M1Z", or a lone "Z"
            // input, is never tokenized by the loop, so it is added here with no arguments.
            if ((currentEnd - currentStart == 1) && (currentStart < str.length)) {
                nodeList.add(PathNode(str[currentStart], FloatArray(0)))
            }
            return nodeList.toTypedArray()
        }

        @JvmStatic
        fun copyPathData(dArr: Array<PathNode>?): Array<PathNode>? {
            // Builds a new array with each node passed through PathNode's copy constructor. A null
            // array throws at the !!.
            return Array<PathNode>(dArr!!.size) { PathNode(dArr[it]) }
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // True only for content-scheme URIs whose authority is exactly media. Null gives
            // false.
            return (uri != null) && (("content" == uri.scheme) && ("media" == uri.authority))
        }

        /**
         * Replaces each %s in str with the next argument in order, and a null str becomes the text
         * null. For example, ("a %s b", 1, 2) gives "a 1 b [2]": leftover arguments go in
         * brackets, and unmatched %s stay literal. An argument whose toString throws is logged and
         * rendered as class@identityHash with the exception class, so one bad argument does not
         * abort the formatting.
         */
        @JvmStatic
        fun lenientFormat(str: String?, vararg objArr: Any?): String {
            val str2 = str.toString()
            @Suppress("UNCHECKED_CAST")
            val objArr2 = objArr as Array<Any?>
            val length2 = objArr2.size
            for (i in 0 until length2) {
                val obj: Any? = objArr2[i]
                val valueOf: String = if (obj == null) "null" else {
                    try {
                        obj.toString()
                    } catch (exc: Exception) {
                        val str3 = obj.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(obj))
                        Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for $str3", exc)
                        "<$str3 threw ${exc.javaClass.name}>"
                    }

                }
                // The vararg array is overwritten in place with each argument's string form before
                // any substitution happens.
                objArr2[i] = valueOf
            }
            // The capacity estimate allows 16 characters per argument.
            val sb = StringBuilder((str2.length + (objArr2.size * 16)))
            var i2 = 0
            var i3 = 0
            while (i2 < objArr2.size) {
                val indexOf = str2.indexOf("%s", i3)
                if (indexOf == -1) {
                    break
                }
                sb.append(str2, i3, indexOf)
                sb.append(objArr2[i2])
                i3 = indexOf + 2
                i2++
            }
            sb.append(str2, i3, str2.length)
            if (i2 < objArr2.size) {
                sb.append(" [")
                sb.append(objArr2[i2])
                for (element in i2 + 1 until objArr2.size) {
                    val obj = objArr2[element]
                    sb.append(", ")
                    sb.append(obj)
                }
                sb.append(']')
            }
            return sb.toString()
        }

        /**
         * Tries three sources in order. With no type arguments, it uses the built-in lookup for
         * the class, choosing the nullable or non-null variant from kType. With arguments, it
         * first tries the matching built-in factory, then a serializer that NavigationHelper
         * assembles from one serializer per argument. When kType is nullable, that last result is
         * made nullable. Returns null when every step fails.
         */
        @JvmStatic
        fun getTypeSerializer(registry: SerializerRegistry, kType: KType, z: Boolean): TypeSerializer? {
            val kClass2: KClass<*> = TypeUtils.kClassOf(kType)
            val isMarkedNullable = kType.isMarkedNullable
            val it = kType.arguments
            val arrayList = ArrayList<KType>(CollectionUtils.sizeOrDefault(it, 10))
            for (kTypeProjection in it) {
                val type = kTypeProjection.type
                // Star projections have no type, so they abort the lookup with
                // IllegalArgumentException.
                require(type != null) { "Star projections in type arguments are not allowed, but had $type" }
                arrayList.add(type)
            }
            val copyOf: TypeSerializer? = if (arrayList.isEmpty()) {
                if (!isMarkedNullable) BuiltInSerializers.nonNullLookup.find(kClass2)
                else BuiltInSerializers.nullableLookup.find(kClass2)
            } else {
                val serializeCodecFactories =
                        if (!isMarkedNullable)
                                BuiltInSerializers.nonNullFactory.create(kClass2, arrayList)
                        else BuiltInSerializers.nullableFactory.create(kClass2, arrayList)
                serializeCodecFactories.getOrNull()
            }
            if (copyOf != null) {
                return copyOf
            }
            val createLiteralHandles: TypeSerializer? = if (arrayList.isEmpty()) {
                null
            } else {
                // This return exits the whole function as soon as any type argument has no
                // serializer. The lambda supplies the first argument's classifier.
                val argumentSerializers = NavigationHelper.getAllCodecsOrNull(registry, arrayList, z) ?: return null
                NavigationHelper.createLiteralHandles(kClass2, argumentSerializers) { arrayList[0].classifier }
            }
            if (createLiteralHandles != null) {
                return if (isMarkedNullable) NullableWrapper.ensureNullable(createLiteralHandles) else createLiteralHandles
            }
            return null
        }

        @JvmStatic
        fun View.setDataTag(tag: ViewDataTag?) {
            // Stores the tag under a fixed view tag key that differs from setSavedStateTag's key,
            // so both tags can sit on one view.
            setTag(2131231642, tag)
        }

        @JvmStatic
        fun View.setSavedStateTag(tag: SavedStateTag?) {
            setTag(2131231641, tag)
        }

        /**
         * Returns the cached renderer if there is one. Otherwise it checks availability with
         * GmsAvailability and throws any non-zero code as AvailabilityException, creates the
         * creator, and configures it over binder. Every RemoteException becomes
         * RemoteRendererException with code 12.
         */
        @JvmStatic
        @Throws(AvailabilityException::class)
        fun initRenderer(context: Context, i: Int): CreatorProxy? {
            Preconditions.checkNotNull(context)
            val current = renderer
            if (current != null) {
                return current
            }
            val gMSAvailabilityCode = GmsAvailability.checkAvailability(context, 13400000)
            if (gMSAvailabilityCode != 0) {
                throw AvailabilityException(gMSAvailabilityCode)
            }
            val created = createRendererDelegate(context, i)
            renderer = created
            val readInt = try {
                // Sends transaction 9 and reads a single int from the reply, which decides whether
                // the extra setup below runs.
                val reply = created!!.zzJ(9, created.zza())
                val result = reply.readInt()
                reply.recycle()
                result
            } catch (e: RemoteException) {
                throw RemoteRendererException(12, e)
            }
            // A reply of 2 sends the module context wrapped in ObjectWrapper as transaction 11. On
            // UnsatisfiedLinkError, the cached context is cleared and a creator built with
            // preference 1 replaces the cached renderer. The following lookup with i then returns
            // the context that preference 1 refilled.
            if (readInt == 2) {
                try {
                    val creator = renderer
                    val mapsModuleContext = getMapsModuleContext(context, i)
                    val objectWrapper = ObjectWrapper(mapsModuleContext)
                    val parcel = creator!!.zza()
                    zzc.zzg(parcel, objectWrapper)
                    creator.zzc(11, parcel)
                } catch (e: UnsatisfiedLinkError) {
                    Log.w("P", "Caught UnsatisfiedLinkError attempting to load the LATEST renderer's native library. Attempting to use the LEGACY renderer instead.")
                    dynamiteContext = null
                    renderer = createRendererDelegate(context, 1)
                } catch (e2: RemoteException) {
                    throw RemoteRendererException(12, e2)
                }
            }
            // Every successful path ends here, sending the module Resources in an ObjectWrapper
            // plus a fixed int as transaction 6 to whichever creator is cached.
            try {
                val creator = renderer
                val mapsModuleContext2 = getMapsModuleContext(context, i)
                Objects.requireNonNull(mapsModuleContext2)
                val objectWrapper2 = ObjectWrapper(mapsModuleContext2!!.resources)
                val parcel = creator!!.zza()
                zzc.zzg(parcel, objectWrapper2)
                parcel.writeInt(19000000)
                creator.zzc(6, parcel)
            } catch (e3: RemoteException) {
                throw RemoteRendererException(12, e3)
            }
            return renderer
        }
    }

    /**
     * Each subclass decides the final left coordinate for child from the requested one;
     * clampVertical does the same for top.
     */
    abstract fun clampHorizontal(child: View, left: Int): Int

    abstract fun clampVertical(child: View, top: Int): Int

    abstract fun applyOffsets(helper: DragHelper, dx: Float, dy: Float)

    /**
     * By default, both drag ranges are 0 unless a subclass overrides them.
     */
    open fun getHorizontalDragRange(view: View): Int {
        return 0
    }

    open fun getVerticalDragRange(): Int {
        return 0
    }

    open fun onCaptured(view: View, pointerId: Int) {}

    abstract fun onDragStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    abstract fun onReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun tryCapture(view: View, pointerId: Int): Boolean
}
