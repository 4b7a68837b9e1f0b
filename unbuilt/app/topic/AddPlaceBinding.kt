// The library part of app.topic.AddPlaceBinding: Firebase Auth's registrar, FCM's auto-init flag and
// topic queue, datatransport's event sender and ViewModelLazy (on types that exist nowhere); nothing in
// the app calls it. Its view fields and MyPlacesFragment's constructor are in src.
package app.topic

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.google.firebase.auth.FirebaseAuthRegistrar
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import viewmodels.ViewModelLookup
import extras.ViewModelExtras
import transport.Event
import transport.EventCallback
import transport.EventCode
import transport.EventSender
import transport.Encoder
import transport.Transformer
import scheduling.DeliveryTask
import scheduling.EventScheduler
import components.ComponentRegistrar
import components.Qualified
import containers.ComponentContainer
import core.AutoInitSource

/**
 * The five untyped slots source, key, separator, queue and executor mean something different in
 * each role below. Each member casts them to the types it needs, so an instance filled for one
 * role fails with ClassCastException when used in another.
 */
class AddPlaceBinding() : EventSender, ComponentRegistrar, Lazy<Any> {

    constructor(
        source: Any?
        , key: Any?
        , separator: Any?
        , queue: Any?
        , executor: Any?
    ) : this() {
        this.source = source
        this.key = key
        this.separator = separator
        this.queue = queue
        this.executor = executor
    }

    override fun createComponent(container: ComponentContainer): Any? {
        // Hands the five slots, each cast to Qualified in constructor order, and the container to
        // FirebaseAuthRegistrar's component lambda; a null slot passes as null.
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            this.source as Qualified<*>?
            , this.key as Qualified<*>?
            , this.separator as Qualified<*>?
            , this.queue as Qualified<*>?
            , this.executor as Qualified<*>?
            , container
        )
    }

    /**
     * The stored flag if one is set, otherwise the value reported by the source; false when the
     * source is in an illegal state.
     */
    @get:Synchronized
    val isEnabled: Boolean
        get() {
            var autoInitEnabled: Boolean = false
            if (queue != null) {
                // In this role queue holds a stored Boolean that overrides the source's answer, so
                // a stored false stays false whatever the source reports.
                autoInitEnabled = (queue as Boolean?)!!
            } else {
                var firebaseApp = (source as AutoInitSource?)
                try {
                    // Only IllegalStateException is caught, and it leaves the result at false.
                    autoInitEnabled = firebaseApp!!.isAutoInitEnabled()
                } catch (ignoreEx: IllegalStateException) { }
            }
            return autoInitEnabled
        }

    /**
     * Encodes the event and hands it to the scheduler's executor for delivery.
     */
    fun send(event: Event, callback: EventCallback?) {
        // Here source is the base TransportContext, key the transport name, separator the encoder,
        // queue the payload transformer and executor the dispatcher.
        var transportContext = this.source as TransportContext?
        var transportName = this.key as String? ?: throw NullPointerException("Null transportName")
        // A null transport name or transformer throws NullPointerException before any event is
        // built.
        var transformer = this.queue as Transformer? ?: throw NullPointerException("Null transformer")
        var encoder = this.separator as Encoder?
        var dispatcher = this.executor as Dispatcher?

        var transport: TransportContext = transportContext!!.withPriority(event.priority)

        val encodedEvent = EncodedEventBuilder()
        encodedEvent.metadata = HashMap<Any, Any>()
        // Both timestamps come from the dispatcher's two clocks and are read once, when send is
        // called.
        encodedEvent.eventMillis = dispatcher!!.clock.now()
        encodedEvent.uptimeMillis = dispatcher.uptimeClock.now()
        encodedEvent.transportName = transportName
        // The transformer must return a ByteArray or null; any other type throws
        // ClassCastException.
        encodedEvent.payload = EncodedPayload(encoder, transformer.apply(event.payload) as ByteArray?)
        encodedEvent.reference = null
        val oce: EventCode? = event.code
        // The code is copied only when the event code and its value are both non-null; otherwise
        // the built event has no code set.
        if (oce != null) {
            val code = oce.value
            if (code != null) {
                encodedEvent.code = code
            }
        }
        val enc = encodedEvent.build()

        val scheduler = dispatcher.scheduler as EventScheduler
        // Delivery runs later on the scheduler's executor, so send returns before the event is
        // delivered; the callback is passed to the task unchanged.
        scheduler.executor.execute(DeliveryTask(scheduler, transport, callback, enc, 0))
    }

    companion object {
        /**
         * Loads the topic operation queue saved in the given preferences.
         */
        @JvmStatic
        fun restore(sharedPreferences: SharedPreferences, directExecutor: ScheduledThreadPoolExecutor,) : AddPlaceBinding
        {
            val am: AddPlaceBinding = AddPlaceBinding()
            // In this role queue is the operation deque, source the preferences, key the
            // preference name, separator the item delimiter and executor the given executor.
            am.queue = ArrayDeque<Any>()

            am.source = sharedPreferences
            am.key = "topic_operation_queue"
            am.separator = ","
            am.executor = directExecutor

            // Clearing and refilling happen under the deque's lock, so other code that locks on
            // the deque never sees a half-loaded queue.
            synchronized (am.queue!!)  {
                (am.queue!! as ArrayDeque<Any>).clear()
                val encodedQueue: String? = (am.source!! as SharedPreferences).getString(am.key!! as String, "")
                // A saved value is split only when it contains the separator. For example, "a,b"
                // loads two operations, while "a" alone loads none.
                if (!TextUtils.isEmpty(encodedQueue) && encodedQueue!!.contains(am.separator!! as String)) {
                    val queueCollection: Array<String> = encodedQueue.split(am.separator!! as String).toTypedArray()
                    if (queueCollection.isEmpty()) {
                        Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided")
                    }
                    for (op in queueCollection) {
                        // Empty pieces are skipped, so "a,,b," yields the queue a, b.
                        if(!TextUtils.isEmpty(op)) {
                            (am.queue!! as ArrayDeque<Any>).add(op)
                        }
                    }
                }
            }
            return am
        }
    }

    // Creates the view model on first access and caches it.
    override val value: Any
        get() {
            // executor caches the created view model; once it is set, later reads return it
            // without calling the providers again.
            val delegateViewModel = this.executor as ViewModel?
            if (delegateViewModel != null) return delegateViewModel
            // key, separator and queue hold providers of the view model store, factory and
            // creation extras, called only while no view model is cached.
            val factory = ViewModelLookup(
                (this.key as Function0<ViewModelStore>).invoke(),
                (this.separator as Function0<ViewModelProvider.Factory>).invoke(),
                (this.queue as Function0<ViewModelExtras>).invoke()
            )
            val jClass = source as KClass<ViewModel>
            // When q() returns null, no view model is created and IllegalArgumentException is
            // thrown.
            val modelClass = jClass.q()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The lookup key is the fixed DefaultKey prefix followed by q()'s result, so every
            // read for the same class uses the same key.
            val viewModel = factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass, jClass)
            this.executor = viewModel
            return viewModel
        }

    /**
     * True once executor is non-null, which holds after the first read of value or when a
     * constructor stored one.
     */
    override fun isInitialized(): Boolean = executor != null
}
