/*
 * Gathers static helpers: one-time Maps renderer initialization and the camera update builders
 * that depend on it, image header probing over streams and buffers, a blocking future read, future
 * listener binding, view tag setup and small accessors. initialize has to succeed first, because
 * it stores the camera update factory in cameraUpdateDelegate. newLatLng and newLatLngZoom read
 * that field before sending a parcel to the factory. The companion fields are shared by all
 * callers, and only initialize is synchronized.
 */
package app.maps

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.core.view.allViews
import androidx.fragment.app.E_2
import app.maps.util.MapsUtils
import app.topic.AddPlaceBinding
import arraypool.ByteArrayPool
import availability.ServicesUnavailableException
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzh
import com.google.android.gms.maps.model.LatLng
import com.google.common.util.concurrent.q_2
import com.google.common.util.concurrent.r_2
import com.google.common.util.concurrent.s_2
import com.google.common.util.concurrent.w_2
import com.google.firebase.auth.FirebaseAuth
import com.melvozo.campernight.common.CampernightApp
import errors.RemoteCallException
import helpers.NavigationHelper
import imageheader.HeaderParser
import imagestream.RecyclableBufferedInputStream
import mapsupport.CameraUpdateFactoryDelegate
import pooling.ListenerHolder
import util.EnumSupport
import wrappers.WrappedObject
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.reflect.KClass

/**
 * type only matters when it is 10; then toString and hashCode use the subclass's simple name
 * instead of the inherited ones.
 */
abstract class MapsHelper(val type: Int) {
    companion object {
        /**
         * Becomes true only after initialize has stored the camera update factory, so later calls
         * skip all renderer work and return 0. A failure before that point leaves it false for a
         * retry.
         */
        @JvmField
        var rendererLoaded = false

        /**
         * Starts at 1 and is raised to 2 only when initialize reads 2 back from the renderer. No
         * shown code lowers it again.
         */
        @JvmField
        var renderer = 1

        /**
         * Walks the view and all of its descendants and makes sure each one carries a
         * listener holder tag. A holder that already has entries ends in a
         * [ClassCastException], because the entries' type is not present.
         * @param view The root of the walked hierarchy.
         */
        @JvmStatic
        fun resetViewTags(view: View) {
            for (childAt in view.allViews) {
                // A missing tag gives null, and a new holder is stored under the same key, so
                // every view ends up tagged. A tag of any other type makes this cast throw.
                var epoxyTag = childAt.getTag(2131231393) as ListenerHolder?
                if (epoxyTag == null) {
                    epoxyTag = ListenerHolder()
                    childAt.setTag(2131231393, epoxyTag)
                }
                val listeners = epoxyTag.listeners
                val lastIndex = listeners.lastIndex
                if (-1 < lastIndex) {
                    throw ClassCastException()
                }
            }
        }

        /**
         * Ensures that an object reference passed as a parameter to the calling
         * method is not null.
         *
         * @param reference an object reference
         * @throws NullPointerException if `reference` is null
         */
        @JvmStatic
        fun checkNotNull(reference: Any?) {
            if (reference == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Builds an [AddPlaceBinding] that holds the view model class and the given producers.
         *
         * @param  clz           the class of the view model.
         */
        @JvmStatic
        fun E_2.createViewModelProvider(
            clz: KClass<*>,
            repoProducer: () -> Any?,
            storeProducer: () -> Any?,
            extrasProducer: () -> Any?
        ): AddPlaceBinding {
            // The producers land in differently named fields: repoProducer in separator,
            // extrasProducer in queue and storeProducer in key.
            val binding = AddPlaceBinding()
            binding.source = clz
            binding.separator = repoProducer
            binding.queue = extrasProducer
            binding.key = storeProducer
            return binding
        }

        /**
         * Null-safe equality: true for the same reference or for a non-null a equal to b. Two
         * nulls are therefore equal, and null never equals a non-null value.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?) = a === b || a != null && a == b

        @JvmStatic
        fun getFirebaseAuth(): FirebaseAuth {
            return FirebaseAuth.getInstance()
        }

        @JvmStatic
        fun getAppContext(): Context {
            return CampernightApp.context
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun <T> getUninterruptibly(future: Future<T>): T {
            NavigationHelper.checkState(future, "Future was expected to be done: %s", future.isDone)
            // get() is retried after each InterruptedException, so only a result or an
            // ExecutionException ends the loop. The interrupt is remembered and re-set on the
            // thread in finally, so the flag is not lost.
            var interrupted = false
            try {
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                        continue
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(
            parsers: ArrayList<HeaderParser>, `is`: InputStream?, byteArrayPool: ByteArrayPool
        ): Int {
            // A null stream yields -1 without any parser running. Otherwise a stream without mark
            // support is wrapped in a RecyclableBufferedInputStream, so the mark and reset below
            // work.
            if (`is` == null) {
                return -1
            }

            var first: InputStream = `is`
            if (!first.markSupported()) {
                first = RecyclableBufferedInputStream(first, byteArrayPool)
            }

            first.mark(5242880)

            // Parsers run in list order, and the first result other than -1 wins. finally resets
            // the stream after every parser, even the one that returns, so each parser starts at
            // the mark and the caller gets the stream back there.
            for (parser in parsers) {
                try {
                    val result = parser.getOrientation(first, byteArrayPool)
                    if (result != -1) {
                        return result
                    }
                } finally {
                    first.reset()
                }
            }
            return -1
        }

        @JvmStatic
        fun buildPerformanceUrl(projectId: String, packageName: String): String {
            // Builds the address of the Firebase console Performance page for an Android app from
            // the project id and the package name.
            return "https://console.firebase.google.com/project/${projectId}/performance/app/android:${packageName}"
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(parsers: ArrayList<HeaderParser>, `is`: InputStream?,
                         byteArrayPool: ByteArrayPool): ImageType {
            // Uses the same mark-and-reset scheme as getOrientation. ImageType.UNKNOWN is the
            // answer for a null stream or when every parser gives UNKNOWN.
            if (`is` == null) {
                return ImageType.UNKNOWN
            }

            var first: InputStream = `is`
            if (!first.markSupported()) {
                first = RecyclableBufferedInputStream(first, byteArrayPool)
            }

            first.mark(5242880)

            for (parser in parsers) {
                try {
                    val type = parser.getType(first)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    first.reset()
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(parsers: ArrayList<HeaderParser>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }

            for (parser in parsers) {
                try {
                    val type = parser.getTypeFromBuffer(buffer)
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                } finally {
                    // The position is set to 0 after each parser, including one that answers.
                    // Later parsers therefore read from 0, and the buffer comes back at position 0
                    // whatever its starting position was.
                    buffer.position(0)
                }
            }
            return ImageType.UNKNOWN
        }

        /**
         * Initializes the maps SDK.
         *
         * @param context [Context] object that is used for initializing the SDK.
         * @param rendererPreference renderer preference to change the renderer type.
         * @return [Int] status of the initialization
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context, rendererPreference: Int): Int {
            N_2.k(context, "Context is null")
            "preferredRenderer: ${kotlin.jvm.internal.j.q(rendererPreference)}"
            // Only the first successful call does the work below; once rendererLoaded is true,
            // every call returns 0 at once. Synchronization keeps two threads from running this
            // block together.
            if (!rendererLoaded) { // if renderer has not been loaded
                val creator = try { // initialize the renderer
                    MapsUtils.initRenderer(context, rendererPreference)
                } catch (e: ServicesUnavailableException) {
                    // rendererLoaded stays false here, so a later call tries again. A
                    // RemoteException in the next block is rethrown as RemoteCallException, which
                    // also happens before the flag is set.
                    return e.errorCode // renderer initialization failure; return its status
                }

                try {
                    val factoryDelegate = creator.newCameraUpdateFactory()
                    N_2.j(factoryDelegate)
                    cameraUpdateDelegate = factoryDelegate
                    // The reply binder of transaction 5 is stored in a_2.a only while that field
                    // is still null, so the first value kept there stays.
                    val parcel = creator.zzJ(5, creator.zza())
                    val zzi = zzh.zzb(parcel.readStrongBinder())
                    parcel.recycle()
                    if (android.support.v4.media.session.a_2.a == null) {
                        N_2.k(zzi, "delegate must not be null")
                        android.support.v4.media.session.a_2.a = zzi
                    }
                } catch (e: RemoteException) {
                    throw RemoteCallException(12, e)
                }
                var rendererType = 1
                rendererLoaded = true // renderer is now loaded

                // 0 means no preference; otherwise the preference's ordinal picks the code sent below
                if (rendererPreference != 0) {
                    // Example: a non-zero preference with ordinal 0 keeps 1, ordinal 1 gives 2,
                    // and any other ordinal gives 0.
                    val ordinal = EnumSupport.ordinalOf(rendererPreference)
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            rendererType = 2
                        } else {
                            rendererType = 0
                        }
                    }
                } else {
                    rendererType = 0
                }
                try {
                    val parcel = creator.zzJ(9, creator.zza())
                    val readInt = parcel.readInt()
                    parcel.recycle()
                    // renderer only changes when transaction 9 answers 2; any other answer leaves
                    // its current value.
                    if (readInt == 2) {
                        renderer = 2
                    }
                    // report the context and the chosen renderer code back to the creator
                    val wrappedContext = WrappedObject(context)
                    val data = creator.zza()
                    zzc.zzg(data, wrappedContext)
                    data.writeInt(rendererType)
                    creator.zzc(10, data)
                } catch (e: RemoteException) {
                    // A failure here is only logged. rendererLoaded is already true and the call
                    // still returns 0, so a retry does not resend the renderer code.
                    Log.e("f", "Failed to retrieve renderer type or log initialization.", e)
                }
                "loadedRenderer: ${kotlin.jvm.internal.j.q(renderer)}"
            }
            return 0
        }

        /**
         * Test whether the inputType is set
         */
        @JvmStatic
        fun EditText.isInputTypeSet(): Boolean {
            return inputType != 0
        }

        /**
         * Returns a [CameraUpdate] built from the given [LatLng].
         */
        @JvmStatic
        fun newLatLng(latLng: LatLng): CameraUpdate {
            try {
                val updateFactory = cameraUpdateDelegate
                // cameraUpdateDelegate is set only by a successful initialize. Before that it is
                // null, and this call fails instead of building an update.
                N_2.k(updateFactory, "CameraUpdateFactory is not initialized")
                val factoryParcel = updateFactory!!.zza()
                zzc.zze(factoryParcel, latLng)
                val returnParcel = updateFactory.zzJ(8, factoryParcel)
                val returnObject = WrappedObject.fromBinder(returnParcel.readStrongBinder())
                returnParcel.recycle()
                return CameraUpdate(returnObject)
            } catch (e: RemoteException) {
                throw RemoteCallException(12, e)
            }
        }

        /**
         * Returns a [CameraUpdate] built from the given [LatLng] and zoom level.
         */
        @JvmStatic
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate {
            try {
                val updateFactory = cameraUpdateDelegate
                N_2.k(updateFactory, "CameraUpdateFactory is not initialized")
                val factoryParcel = updateFactory!!.zza()
                zzc.zze(factoryParcel, latLng)
                // The zoom follows the LatLng in the parcel, and the call uses transaction 9
                // rather than the 8 used by newLatLng.
                factoryParcel.writeFloat(zoom)
                val returnParcel = updateFactory.zzJ(9, factoryParcel)
                val returnObject = WrappedObject.fromBinder(returnParcel.readStrongBinder())
                returnParcel.recycle()
                return CameraUpdate(returnObject)
            } catch (e: RemoteException) {
                throw RemoteCallException(12, e)
            }
        }

        /**
         * Registers the callback to be run when the future's computation is
         * [complete][Future.isDone] and returns the listener that was added.
         */
        @JvmStatic
        fun <V> bindFuture(
            future: w_2<V>,
            callback: r_2<in V>
        ): q_2<V> {
            val futureCallback = q_2<V>()
            futureCallback.a = future
            futureCallback.b = callback
            // The object holding the future and the callback is itself the registered listener,
            // run through s_2.INSTANCE, and is also what the caller gets back.
            future.addListener(futureCallback, s_2.INSTANCE)
            return futureCallback
        }

        /**
         * Written by initialize and read by newLatLng and newLatLngZoom. It stays null until
         * initialize gets past its renderer setup.
         */
        @JvmField
        var cameraUpdateDelegate: CameraUpdateFactoryDelegate? = null
    }

    @Override
    override fun hashCode(): Int {
        return when (type) {
            // With type 10 the hash comes from the simple class name, so all type-10 instances of
            // one subclass share a hash, in line with toString below.
            10 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    @Override
    override fun toString(): String {
        return when (type) {
            10 -> this::class.simpleName!!
            else -> super.toString()
        }
    }
}
