/*
 * Funnels many unrelated callback interfaces through one class that carries an untyped object and
 * an int kind. Each method casts object to the type it needs, and accept, onResult and the
 * DependencyContainer create switch on kind to pick a branch. Uses include matching in-app message
 * triggers, showing triggered messages, registering engagement events, test-device bookkeeping,
 * encoding session events, building registrar components, filling a deferred holder, scheduling
 * uploads and handling image picker results. A mismatched object or kind fails with
 * ClassCastException.
 */
package app.userprofile

import activityresult.ResultCallback
import activityresult.ResultData
import android.app.Activity
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import auth.TokenResult
import campaign.MessageContent
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.melvozo.campernight.model.User
import core.DeferredHolder
import core.EventsRegistrar
import core.MessageDisplayCallbacks
import core.TestDeviceHelper
import delivery.TransportSender
import di.DependencyContainer
import fetch.CampaignsResponse
import functions.ValueConsumer
import functions.ValuePredicate
import handlers.ActivityCallback
import hooks.CallbackHook
import inject.ProviderHandler
import inject.ValueProvider
import messaging.InAppMessaging
import model.TriggeredMessage
import okhttp3.Call
import okhttp3.EventListener
import picker.PickerFragment
import registry.ComponentCreator
import sessions.SessionEvent
import sessions.SessionEvents
import tasks.TaskCallbacks
import transport.EventPriority
import transport.PayloadTransformer
import transport.TransportEvent

/**
 * Callers must pair object with the kind the called method expects, because methods that do not
 * switch on kind cast object unconditionally.
 */
class TaggedCallback(val `object`: Any, val kind: Int) : OnCompleteListener<TokenResult>, PayloadTransformer,
        ValueConsumer, ComponentCreator, EventListener.Factory, ResultCallback, CallbackHook, ValuePredicate,
        ProviderHandler {

    /**
     * Wrapping a function gives kind 9, which onResult routes to its else branch, so the function
     * receives the selected images.
     */
    constructor(function: Function1<*, *>) : this(function, 9)

    /**
     * Here object is the trigger name. ON_FOREGROUND matches content flagged isAppForeground, and
     * any trigger also matches when it equals an occurred event's name text or placement name.
     */
    override fun matches(content: Any?): Boolean {
        val messageContent = content as MessageContent
        val staticTrigger = `object` as String
        if (staticTrigger == "ON_FOREGROUND" && messageContent.isAppForeground) {
            return true
        }
        for (occurred in messageContent.occurredEngagementEvents) {
            if (occurred.eventName.toString() == staticTrigger
                    || occurred.eventPlacement.name == staticTrigger)
                return true
        }
        return false
    }

    override fun accept(t: Any?) {
        when (kind) {
            3 -> {
                val triggered = t as TriggeredMessage
                val messaging = `object` as InAppMessaging
                val listener = messaging.displayListener
                if (listener != null) {
                    val message = triggered.message
                    val factory = messaging.callbacksFactory
                    // A fresh set of display callbacks is built for each message from the
                    // factory's shared collaborators, and nothing is shown when no display
                    // listener is set.
                    listener.displayMessage(message, MessageDisplayCallbacks(
                            factory.impressionStorage,
                            factory.clock,
                            factory.schedulers,
                            factory.rateLimiter,
                            factory.rateLimit,
                            factory.metricsLogger,
                            factory.dataCollectionHelper,
                            message,
                            triggered.triggeringEvent))
                }
            }

            11 -> {
                val response = t as CampaignsResponse
                val registrar = `object` as EventsRegistrar
                // The HashSet drops duplicate placement names across campaigns, and empty names
                // are skipped, so each distinct name is registered once.
                val eventNames = HashSet<String>()
                for (content in response.campaigns) {
                    for (occurred in content.occurredEngagementEvents) {
                        if (!TextUtils.isEmpty(occurred.eventPlacement.name)) {
                            eventNames.add(occurred.eventPlacement.name)
                        }
                    }
                }
                eventNames.size
                eventNames.toString()
                registrar.listener.register(eventNames)
            }

            else -> {
                val response = t as CampaignsResponse
                val firebaseABTestcallback = `object` as TestDeviceHelper
                // Once the device is marked as a test device, later fetches skip all of this
                // bookkeeping.
                if (!firebaseABTestcallback.testass) {
                    val preferences = firebaseABTestcallback.preferences
                    // After five fetches the device no longer counts as a fresh install
                    if (firebaseABTestcallback.freshstore && ++firebaseABTestcallback.updates >= 5) {
                        firebaseABTestcallback.freshstore = false
                        preferences.setBoolean("fresh_install", false)
                    }
                    for (content in response.campaigns) {
                        // The first campaign with isAppForeground set marks and persists the test
                        // device, and the loop stops there.
                        if (content.isAppForeground) {
                            firebaseABTestcallback.testass = true
                            preferences.setBoolean("test_device", true)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun apply(value: Any?): Any {
        val event = value as SessionEvent
        // The encoder's text output is returned as UTF-8 bytes, and value must be a SessionEvent.
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun create(call: Call): EventListener {
        // Ignores call and hands back the same listener object every time.
        return `object` as EventListener
    }

    override fun create(componentContainer: DependencyContainer): Any {
        val registrar = `object`

        // Kind 4 builds through the in-app messaging registrar, and every other kind builds
        // through the display registrar.
        return when (kind) {
            4 -> FirebaseInAppMessagingRegistrar.a(registrar as FirebaseInAppMessagingRegistrar, componentContainer)
            else -> FirebaseInAppMessagingDisplayRegistrar.a(registrar as FirebaseInAppMessagingDisplayRegistrar, componentContainer)
        }
    }

    override fun handle(provider: ValueProvider) {
        (`object` as DeferredHolder).value = provider.get()
    }

    fun upload(data: ByteArray) {
        // Wraps the bytes in a default-priority event with no extra payload and schedules it with
        // TaskCallbacks kind 11.
        val event = TransportEvent(data, EventPriority.DEFAULT, null)
        (`object` as TransportSender).schedule(event, TaskCallbacks(11))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(value: Any?) {
        when (kind) {
            7 -> {
                val result = value as ResultData
                val activity = `object` as ImagePickerActivity
                val imageHandler = activity.a
                val resultCode = result.resultCode
                // Cancel discards the capture and finishes with RESULT_CANCELED, OK collects the
                // capture through an ActivityCallback of kind 8, and any other result code does
                // nothing.
                if (resultCode == Activity.RESULT_CANCELED) {
                    imageHandler.discardCapture(activity)
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else if (resultCode == Activity.RESULT_OK) {
                    imageHandler.collectCapture(activity, ActivityCallback(activity, 8))
                }
            }

            8 -> {
                val isGranted = value as Boolean
                val fragment = `object` as PickerFragment
                if (isGranted) {
                    fragment.onPermissionGranted()
                } else {
                    // A denied permission finishes the host activity, so the fragment's listener
                    // must be an ImagePickerActivity.
                    Log.e("ImagePicker", "Permission not granted")
                    (fragment.interactionListener as ImagePickerActivity).finish()
                }
            }

            else -> {
                val result = value as ResultData
                val callback = `object` as Function1<Any?, Any?>
                val images = result.resultIntent?.getParcelableArrayListExtra<Parcelable>("selectedImages")
                // A missing intent or missing selectedImages extra gives the callback an empty
                // list rather than null.
                callback.invoke(images ?: emptyList<Parcelable>())
            }
        }
    }
}
