/*
 * Serves as one shared callback whose behaviour depends on the integer fixed at construction, so
 * one class can stand in for many framework listeners, factories and transformers. Each overridden
 * method switches on that index, and an index outside the listed cases falls into that method's
 * default branch. Parsing turns a JSON object into a BinaryImage or hands off to
 * ReportJsonTransform; apply encodes reports as bytes or loads data sources; create builds
 * components from a ComponentContainer. No state is shared across calls except the static
 * registrar singleton used by create.
 */
package installer

import android.os.Build
import android.util.Base64
import android.util.JsonReader
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.melvozo.campernight.model.Installation
import com.melvozo.campernight.service.InstallationsEndpoints
import com.melvozo.campernight.service.RestProvider
import com.revenuecat.purchases.PurchasesOrchestrator

import appinfo.DeviceName
import app.maps.util.PurchaseListener
import app.maps.util.PurchaseUpdate
import callback.ComponentCallback
import checks.Preconditions
import components.ComponentFactory
import components.Qualified
import container.ComponentContainer
import datasource.DataSource
import datasource.DataSourceSingle
import dispatch.SessionDispatcher
import handlers.ErrorHandler
import handlers.ResultHandler
import handlers.TaskHandler
import installations.InstallationResult
import network.InstallationCallback
import observables.ListObservable
import report.BinaryImage
import report.Report
import session.SessionListener
import transport.Transformer
import app.license.LibraryVersion
import useragent.LibraryVersionRegistrar
import useragent.UserAgentPublisher

import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

/**
 * One callback object for many interfaces; [multiTypeIndex] selects the behaviour of each method.
 */
class MultiTypeCallback(
    val multiTypeIndex: Int,
) : Any(),
    JsonParser,
    ComponentFactory,
    Transformer,
    SuccessContinuation<InstallationResult, Void>,
    OnCompleteListener<String>,
    PurchaseListener,
    SessionListener,
    OnSuccessListener<String>,
    SessionDispatcher,
    ComponentCallback,
    ErrorHandler,
    ResultHandler,
    TaskHandler {

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        // Only index 0 parses inline; every other index delegates the whole reader to
        // ReportJsonTransform.
        return when (multiTypeIndex) {
            0 -> {
                reader.beginObject()
                var baseAddress: Long = 0
                var size: Long = 0
                var uuid: String? = null
                var name: String? = null
                // Bit 1 records that baseAddress was read and bit 2 that size was read, because a
                // Long of zero cannot tell an absent field from a real zero.
                var flags: Int = 0
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                        "size" -> {
                            size = reader.nextLong()
                            flags = flags or 2
                        }
                        "uuid" -> uuid = String(Base64.decode(reader.nextString(), 2), Report.charset)
                        "baseAddress" -> {
                            baseAddress = reader.nextLong()
                            flags = flags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                // The closing brace must be consumed so the reader is left positioned after this
                // object for its caller.
                reader.endObject()
                // Value 3 means both bits are set; uuid stays optional and may be null in the
                // result. For example, an object with only name and size gives flags 2, so the
                // check fails.
                if ((flags == 3) && (name != null)) {
                    return BinaryImage(
                        baseAddress,
                        size,
                        name,
                        uuid
                    )
                }
                // Builds the list of absent fields; for flags 2 with a name present the message
                // ends in " baseAddress".
                val stringBuilder = StringBuilder()
                if ((flags and 1) == 0) stringBuilder.append(" baseAddress")
                if ((flags and 2) == 0) stringBuilder.append(" size")
                if (name == null) stringBuilder.append(" name")
                throw IllegalStateException("Missing required properties:" + stringBuilder)
            }
            else -> ReportJsonTransform.parse(reader)
        }
    }

    override fun accept(value: Any?) {
        when (multiTypeIndex) {
            // Only indices 21 and 23 log a write failure; any other index ignores the value.
            21 -> Log.e("FIAM.Headless", "Impression store write failure")
            23 -> Log.e("FIAM.Headless", "Rate limiter client write failure")
            else -> {}
        }
    }

    /**
     * Any index other than 3, 24 and 25 casts to DataSourceSingle, so a value of another type
     * throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        return when (multiTypeIndex) {
            // Serialises the report to text and returns its UTF-8 bytes.
            3 -> ReportJsonTransform.reportEncoder.encode(value as Report?).toByteArray(Charset.forName("UTF-8"))
            24 -> (value as DataSource).load()
            25 -> {
                // A null list is rejected by the precondition with the message "source is null"
                // before it is wrapped.
                val list = value as List<*>?
                Preconditions.requireNonNull(list, "source is null")
                ListObservable(list)
            }
            else -> (value as DataSourceSingle).load()
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return when (multiTypeIndex) {
            2 -> {
                val libraryVersions = container.setOf(Qualified.unqualified(LibraryVersion::class.java))
                // First reads the static instance without a lock so later calls avoid
                // synchronisation.
                var registrar = LibraryVersionRegistrar.instance
                if (registrar == null) {
                    synchronized(LibraryVersionRegistrar::class.java) {
                        // Re-reads inside the lock because another thread may have created the
                        // registrar between the first check and acquiring the lock, which keeps a
                        // single shared instance.
                        registrar = LibraryVersionRegistrar.instance
                        if (registrar == null) {
                            registrar = LibraryVersionRegistrar(0)
                            LibraryVersionRegistrar.instance = registrar
                        }
                    }
                }
                // Combines every unqualified LibraryVersion in the container with the shared
                // registrar.
                UserAgentPublisher(libraryVersions, registrar)
            }
            // These indices hand the container straight to static registrar methods; the default
            // branch also catches any unlisted index.
            6 -> TransportRegistrar.c(container)
            7 -> TransportRegistrar.b(container)
            8 -> TransportRegistrar.a(container)
            11 -> FirebaseSessionsRegistrar.f(container)
            12 -> FirebaseSessionsRegistrar.e(container)
            13 -> FirebaseSessionsRegistrar.d(container)
            14 -> FirebaseSessionsRegistrar.c(container)
            15 -> FirebaseSessionsRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.b(container)
        }
    }

    override fun get(): Any? {
        throw IllegalStateException()
    }

    /**
     * Forwards both the update and the purchase list unchanged to the PurchasesOrchestrator
     * companion.
     */
    override fun onPurchasesUpdated(update: PurchaseUpdate, purchases: List<Any?>?) {
        PurchasesOrchestrator.Companion.a(update, purchases)
    }

    override fun onSuccess(result: String?) {}

    override fun run() {}

    /**
     * Ignores the installation result and returns an already completed task holding null, so a
     * chained continuation proceeds at once.
     */
    override fun then(result: InstallationResult?): Task<Void> {
        return Tasks.forResult(null)
    }
}
