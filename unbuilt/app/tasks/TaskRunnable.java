/*
 * A single Runnable whose kind field picks one of many small jobs: measurement startup, consent
 * and session work, handling a measurement service connection, billing timeout reports and
 * purchase delivery, a sequential executor's worker loop, swipe-to-dismiss settling, sign-in token
 * refresh, and handing values to callbacks or queues. The two Object fields, source and target,
 * carry each job's operands and are cast in run() to the types that kind expects. The constructors
 * fill them in different orders, so which field plays which role depends on the constructor used.
 * Kind 23 also uses target as shared state: it holds the runnable currently executing, which
 * toString reports. Kind 14 reposts itself, and any kind outside the listed cases falls through to
 * running target under a thread configuration.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.internal.measurement.zzdw;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.auth.FirebaseAuth;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import apps.AppInstance;
import billing.BillingClientCore;
import billing.BillingLogs;
import billing.BillingResponses;
import app.maps.util.PurchaseListener;
import app.maps.util.PurchaseUpdate;
import binding.FragmentBookingEducationBinding;
import compat.ReceiverCompat;
import components.ComponentAccess;
import coroutines.ResumableContinuation;
import coroutines.TaskDispatcher;
import drag.DragHelper;
import executor.ExecutorThreadConfig;
import fonts.FontCallback;
import functional.ValueConsumer;
import handlerdispatch.HandlerTaskDispatcher;
import handlers.PayloadHandler;
import instant.InstantAppChecker;
import intercept.InterceptorProxy;
import kotlin.Unit;
import logging.BillingEventLogger;
import payloads.Payload;
import purchases.QueryCallback;
import requestqueue.QueuedRequest;
import requestqueue.RequestDispatcher;
import sequential.SequentialExecutor;
import threading.ThreadChecks;
import tokens.TokenRefresher;
import users.SignedInUser;
import viewutil.ViewSupport;
import wrappers.PackageWrapper;

/**
 * The cases in run() cover kinds 0 through 28, and every other kind value takes the default
 * branch. A kind is fixed at construction, so one instance always performs the same job, although
 * kind 14 may run many times as it reposts itself.
 */
public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    /**
     * The second operand of most jobs. For kind 23 it is reassigned on every loop turn to the
     * runnable being executed and cleared to null between runs, and toString reads it to tell a
     * busy worker from an idle one.
     */
    public Object target;
    /**
     * For most kinds this is the object whose method does the work. For kind 23 it is the
     * SequentialExecutor whose queue lock, run count and state word the worker loop reads and
     * writes.
     */
    public Object source;
    // Kind 14: whether the settling view was swiped away, so the dismiss listener is told.
    private boolean dismiss;

    /**
     * Both operands start null. They are public, so they can be assigned after construction, and
     * any kind whose run() branch casts them must have them set before it is run.
     */
    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * The arguments arrive as source first and target second, which is the reverse of the field
     * order in the next constructor.
     */
    public TaskRunnable(int kind, Object source, Object target) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * Here target comes first and source second. Callers must match this order to the casts in the
     * matching run() case or they will get a ClassCastException.
     */
    public TaskRunnable(Object target, Object source, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * Kind 1 reads the request from source and the referrer service from target, matching the
     * casts in its run() branch.
     */
    public TaskRunnable(ReferrerRequest request, zzbz referrerService, ReferrerRequest sameRequest) {
        kind = 1;
        target = referrerService;
        source = request;
    }

    /**
     * Kind 15 only reads target: refreshToken resolves the app named there, and the refresher in
     * source is not consulted by that path.
     */
    public TaskRunnable(TokenRefresher refresher, String appName) {
        kind = 15;
        source = refresher;
        com.google.android.gms.common.internal.N_2.f(appName);
        target = appName;
    }

    /**
     * target starts null, so until the loop picks up a task, toString describes the executor's
     * state word rather than a running task.
     */
    public TaskRunnable(SequentialExecutor executor) {
        kind = 23;
        source = executor;
    }

    /**
     * The flag is the only way the dismiss field gets set. It decides whether kind 14 calls the
     * dismiss listener once settling ends.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean flag) {
        kind = 14;
        source = behavior;
        target = view;
        dismiss = flag;
    }

    /**
     * Kind 10 pushes the screen described by target to the connected service, together with the
     * app's package name from the core context. When the reporter has no service, a warning is
     * logged and nothing is sent.
     */
    private void sendScreenName() {
        ScreenReporter reporter = (ScreenReporter) source;
        MeasurementServiceApi service = reporter.service;
        if (service == null) {
            reporter.zzj().warning.log("Failed to send current screen to service");
            return;
        }
        try {
            ScreenInfo screen = (ScreenInfo) target;
            // A null ScreenInfo is sent as id 0L with a null name and class, so the service always
            // receives a call for this package.
            if (screen == null) {
                service.setCurrentScreen(0L, null, null, ((MeasurementCore) reporter.core).context.getPackageName());
            } else {
                service.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass,
                        ((MeasurementCore) reporter.core).context.getPackageName());
            }
            // Runs only after setCurrentScreen returned. A RemoteException skips it and is logged
            // at warning level instead.
            reporter.onServiceCallComplete();
        } catch (RemoteException e) {
            reporter.zzj().warning.log("Failed to send current screen to the service", e);
        }
    }

    /**
     * Kind 15 looks up the FirebaseAuth instance for the app whose name is in target. Nothing
     * happens when auth.f is null.
     */
    private void refreshToken() {
        FirebaseAuth auth = FirebaseAuth.getInstance(AppInstance.getInstance((String) target));
        SignedInUser user = auth.f;
        if (user != null) {
            // The Task returned by auth.c gets only a failure listener, built from this runnable
            // with code 12. The success side is not observed here.
            Task task = auth.c(user);
            TokenRefresher.logger.log("Token refreshing started");
            task.addOnFailureListener(new FragmentBookingEducationBinding(this, 12));
        }
    }

    /**
     * Kinds 17, 18, 20 and 21, like kind 16 inline, follow one pattern: log the shared
     * service-timeout response through the client's event logger with a kind-specific numeric
     * code, then give the same timeout result to the callback held in source. This one passes null
     * as the second argument.
     */
    private void reportTimeoutWithNullDetails() {
        BillingEventLogger eventLogger = ((BillingClientCore) target).eventLogger;
        PurchaseUpdate timeout = BillingResponses.serviceTimeout;
        eventLogger.log(BillingLogs.create(24, 11, timeout));
        ((com.revenuecat.purchases.google.usecase.c_2) source).a(timeout, null);
    }

    private void reportTimeoutWithEmptyList() {
        BillingEventLogger eventLogger = ((BillingClientCore) target).eventLogger;
        PurchaseUpdate timeout = BillingResponses.serviceTimeout;
        eventLogger.log(BillingLogs.create(24, 7, timeout));
        // The callback gets a fresh, empty, non-null list with the timeout, so it can iterate it
        // without a null check.
        ArrayList list = new ArrayList<>();
        ((QueryCallback) source).onListResult(timeout, list);
    }

    /**
     * Kind 19 hands the PurchaseUpdate in source to the listener stored in the client's broadcast
     * manager, always with a null second argument.
     */
    private void notifyPurchasesUpdated() {
        BillingClientCore client = (BillingClientCore) target;
        PurchaseUpdate purchaseUpdate = (PurchaseUpdate) source;
        PurchaseListener purchaseListener = (PurchaseListener) client.broadcastManager.listener;
        if (purchaseListener != null) {
            purchaseListener.onPurchasesUpdated(purchaseUpdate, null);
        } else {
            // Without a listener the update is dropped, and only a log line records it.
            zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
        }
    }

    /**
     * The callback's c method receives only the timeout response, with no result payload.
     */
    private void reportTimeoutOnly() {
        BillingEventLogger eventLogger = ((BillingClientCore) target).eventLogger;
        PurchaseUpdate timeout = BillingResponses.serviceTimeout;
        eventLogger.log(BillingLogs.create(24, 3, timeout));
        ((com.revenuecat.purchases.google.usecase.a_2) source).c(timeout);
    }

    /**
     * Same pattern as kind 17, but with its own numeric code and a callback of a different type.
     */
    private void reportTimeoutWithNullResult() {
        BillingEventLogger eventLogger = ((BillingClientCore) target).eventLogger;
        PurchaseUpdate timeout = BillingResponses.serviceTimeout;
        eventLogger.log(BillingLogs.create(24, 13, timeout));
        ((com.revenuecat.purchases.google.usecase.b_2) source).a(timeout, null);
    }

    /**
     * Kind 22 acts as a watchdog for the Future in target. It acts only while the future is
     * neither done nor cancelled. In that case it cancels with interruption, logs, and then runs
     * the optional fallback runnable in source.
     */
    private void cancelIfStillRunning() {
        Future future = (Future) target;
        // A future that already finished or was cancelled leaves everything untouched, and the
        // fallback in source is not run either.
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
            Runnable runnable = (Runnable) source;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Kind 23 entry point. RuntimeExceptions from tasks are caught inside the loop, so only an
     * Error reaches this handler.
     */
    private void runWorker() {
        try {
            runWorkerLoop();
        } catch (Error e) {
            // Sets the state back to 1 (IDLE in toString) under the queue lock before rethrowing.
            // Without this the state would stay 4, and every later worker would return immediately
            // at its start check, leaving the queue stuck.
            synchronized (((SequentialExecutor) source).queue) {
                ((SequentialExecutor) source).workerRunningState = 1;
            }
            throw e;
        }
    }

    /**
     * Kind 24 hands the Typeface in source to the callback held by the binding in target. A null
     * callback means the typeface is silently dropped.
     */
    private void deliverTypeface() {
        FontCallback callback = (FontCallback) ((FragmentBookingEducationBinding) target).callback;
        if (callback != null) {
            callback.onFontLoaded((Typeface) source);
        }
    }

    /**
     * Kind 25 passes source, which may be any object including null, to the consumer in target.
     */
    private void deliverValue() {
        ((ValueConsumer) target).accept(source);
    }

    /**
     * Kind 26 adds the request in target to the dispatcher's queue via put, which can wait and so
     * declares InterruptedException.
     */
    private void enqueueRequest() {
        try {
            ((RequestDispatcher) source).queue.put((QueuedRequest) target);
        } catch (InterruptedException e) {
            // When interrupted, the request is not queued. The interrupt flag is restored so code
            // further up the thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Kind 27 resumes the continuation in source on the dispatcher in target with Unit.INSTANCE as
     * the value.
     */
    private void resumeWithDispatcher() {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        Unit unit = Unit.INSTANCE;
        ((ResumableContinuation) source).resumeOn(dispatcher, unit);
    }

    /**
     * Kind 28 does the same with the roles swapped: the continuation is in target and the
     * HandlerTaskDispatcher in source.
     */
    private void resumeOnHandlerDispatcher() {
        Unit unit = Unit.INSTANCE;
        ((ResumableContinuation) target).resumeOn((HandlerTaskDispatcher) source, unit);
    }

    /**
     * Drains the executor's queue one runnable at a time until it is empty. Every read and write
     * of the queue and of workerRunningState happens while holding the queue's lock, so the empty
     * check and the switch back to idle happen as one step with respect to other code that locks
     * the queue.
     */
    public void runWorkerLoop() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) source).queue) {
                    // The start check runs only on the first pass. A state of 4 (RUNNING in
                    // toString) means another worker already owns the queue, so this one returns
                    // without touching anything.
                    if (!started) {
                        SequentialExecutor executor = (SequentialExecutor) source;
                        if (executor.workerRunningState == 4) {
                            return;
                        }
                        // Counts each worker that actually takes ownership and marks the executor
                        // RUNNING before the first poll.
                        executor.workerRunCount += 1L;
                        executor.workerRunningState = 4;
                        started = true;
                    }
                    // poll returns null on an empty queue. The state goes back to 1 (IDLE) inside
                    // the lock, and the worker exits.
                    if ((target = (Runnable) ((SequentialExecutor) source).queue.poll()) == null) {
                        ((SequentialExecutor) source).workerRunningState = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt raised by
                // one task does not leak into the next. The flags are OR-ed together so that any
                // interrupt seen is restored when the loop ends.
                interrupted |= Thread.interrupted();
                // Each task runs outside the lock, so producers can keep adding to the queue while
                // a task executes.
                try {
                    ((Runnable) target).run();
                } catch (RuntimeException e) {
                    // A task's RuntimeException is logged as SEVERE and the loop moves to the next
                    // task. Errors are not caught here.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) target, e);
                } finally {
                    // Cleared in finally so toString never reports a finished task as still
                    // running.
                    target = null;
                }
            }
        } finally {
            // Restores an interrupt swallowed during the loop, whether the loop ended normally or
            // by an Error.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        // Picks the job by kind. Each case casts source and target to the types that job needs, so
        // an instance built with mismatched operands fails with a ClassCastException here.
        switch (kind) {
            // Kind 0 calls zzd on the component in target. On the main thread it hands itself to
            // zzl().post instead of running, so the work below only happens off the main thread.
            case 0: {
                ((MeasurementComponent) target).zzd();
                if (ThreadChecks.isMainThread()) {
                    ((MeasurementComponent) target).zzl().post(this);
                } else {
                    // scheduledAt is read and then cleared before runTask. A second delivery of
                    // the same runnable therefore finds zero and does nothing, and a task whose
                    // scheduledAt was already zero is skipped.
                    boolean wasScheduled = ((ScheduledTask) source).scheduledAt != 0L;
                    ((ScheduledTask) source).scheduledAt = 0L;
                    if (wasScheduled) {
                        ((ScheduledTask) source).runTask();
                    }
                }
                return;
            }
            // Kind 1 queries the referrer service in target for the package named in the request,
            // after checking that the core's gate is initialized and that this is its worker
            // thread.
            case 1: {
                ReferrerRequest referrerRequest = (ReferrerRequest) source;
                ReferrerConnection referrerConnection = referrerRequest.connection;
                MeasurementCore measurementCore = referrerConnection.measurementCore;
                MeasurementGate measurementGate = measurementCore.gate;
                MeasurementCore.requireInitialized(measurementGate);
                measurementGate.checkOnWorkerThread();
                zzbz referrerService = (zzbz) target;
                AppLogger appLogger = measurementCore.logger;
                // The request bundle carries only the "package_name" key.
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerRequest.packageName);
                try {
                    // A null response and an exception are each only logged as warnings, so
                    // execution always reaches the second worker-thread check below.
                    if (referrerService.zza(bundle) == null) {
                        MeasurementCore.requireInitialized(appLogger);
                        appLogger.warning.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementCore.requireInitialized(appLogger);
                    String message = e.getMessage();
                    appLogger.warning.log("Exception occurred while retrieving the Install Referrer", message);
                }
                // The gate is checked again through the connection's core before the branch ends
                // by throwing IllegalStateException.
                MeasurementGate measurementGate2 = referrerConnection.measurementCore.gate;
                MeasurementCore.requireInitialized(measurementGate2);
                measurementGate2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Kind 2 performs one-time startup of the MeasurementCore in source, using the
            // ServiceDetails in target, on the gate's worker thread. In order, it creates the view
            // model, launcher, heartbeat and screen reporter; initializes utils, preferences and
            // the launcher's app identity; logs startup hints; settles default and DMA consent;
            // registers TCF listening; sets up uploading; and may start trigger handling.
            case 2: {
                MeasurementCore measurementCore = (MeasurementCore) source;
                MeasurementGate measurementGate = measurementCore.gate;
                MeasurementCore.requireInitialized(measurementGate);
                measurementGate.checkOnWorkerThread();
                EditRouteViewModel editRouteViewModel = new EditRouteViewModel(measurementCore);
                editRouteViewModel.start();
                measurementCore.editRouteViewModel = editRouteViewModel;
                ServiceDetails serviceDetails = (ServiceDetails) target;
                long creationTimestamp = serviceDetails.creationTimestamp;
                // The launcher starts with cachedTime 0 and no storedId, and its startTimestamp
                // comes from the service's creationTimestamp.
                CoroutineLauncher coroutineLauncher = new CoroutineLauncher(measurementCore);
                coroutineLauncher.cachedTime = 0L;
                coroutineLauncher.storedId = null;
                coroutineLauncher.startTimestamp = creationTimestamp;
                coroutineLauncher.initialize();
                measurementCore.coroutineLauncher = coroutineLauncher;
                Heartbeat heartbeat = new Heartbeat(measurementCore);
                heartbeat.initialize();
                measurementCore.heartbeat = heartbeat;
                ScreenReporter screenReporter = new ScreenReporter(measurementCore);
                screenReporter.initialize();
                measurementCore.screenReporter = screenReporter;
                AppUtils appUtils = measurementCore.utils;
                // Utils, preferences and the launcher each refuse a second initialization with
                // IllegalStateException. Running kind 2 twice on one core therefore fails at the
                // first of these checks.
                if (appUtils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                appUtils.checkOnWorkerThread();
                // The random id comes from SecureRandom. A zero draw is retried once, and a second
                // zero logs an internal warning before the drawn value is stored.
                Random secureRandom = new SecureRandom();
                long nextLong = secureRandom.nextLong();
                if (nextLong == 0L) {
                    nextLong = secureRandom.nextLong();
                    if (nextLong == 0L) {
                        appUtils.zzj().internalWarning.log("Utils falling back to Random for random id");
                    }
                }
                // Each component that completes initialization increments initializedComponents.
                // The total is later compared with expectedComponents.
                appUtils.randomId.set(nextLong);
                ((MeasurementCore) appUtils.core).initializedComponents.incrementAndGet();
                appUtils.initialized = true;
                Preferences preferences = measurementCore.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                Context context = ((MeasurementCore) preferences.core).context;
                // Opens the measurement preferences file in private mode (0), which later steps
                // read through getSharedPreferences.
                preferences.sharedPreferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                // hasBeenOpened is false only on the first startup after the file is created or
                // cleared, because the flag is written as true right after being read as false.
                boolean hasBeenOpened = preferences.sharedPreferences.getBoolean("has_been_opened", false);
                preferences.hasBeenOpened = hasBeenOpened;
                if (!hasBeenOpened) {
                    SharedPreferences.Editor edit = preferences.sharedPreferences.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // A negative flag value is clamped, so an interval of -5 becomes 0.
                long max = Math.max(0L, ((Long) Flags.uploadInterval.get(null)).longValue());
                preferences.uploadMonitor = new PeriodicRunner(preferences, max);
                ((MeasurementCore) preferences.core).initializedComponents.incrementAndGet();
                preferences.initialized = true;
                CoroutineLauncher coroutineLauncher2 = measurementCore.coroutineLauncher;
                if (coroutineLauncher2.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                MeasurementCore launcherCore = (MeasurementCore) coroutineLauncher2.core;
                Context context2 = launcherCore.context;
                String resourcePackage = launcherCore.resourcePackageName;
                String packageName = context2.getPackageName();
                PackageManager packageManager = context2.getPackageManager();
                // Defaults stay in effect when PackageManager is null or a lookup fails: installer
                // "unknown", version name "Unknown", version code Integer.MIN_VALUE.
                String str = "unknown";
                String versionName = "Unknown";
                int versionCode = Integer.MIN_VALUE;
                if (packageManager == null) {
                    AppLogger appLogger2 = coroutineLauncher2.zzj();
                    AppIdentity q = AppLogger.wrapAppId(packageName);
                    appLogger2.warning.log("PackageManager is null, app identity information might be inaccurate. appId", q);
                } else {
                    try {
                        // An IllegalArgumentException leaves the installer as "unknown".
                        str = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        AppLogger appLogger2 = coroutineLauncher2.zzj();
                        AppIdentity q2 = AppLogger.wrapAppId(packageName);
                        appLogger2.warning.log("Error retrieving app installer package name. appId", q2);
                    }
                    // A null installer becomes "manual_install", and the "com.android.vending"
                    // installer is recorded as an empty string. Any other name is kept as
                    // returned.
                    if (str == null) {
                        str = "manual_install";
                    } else if ("com.android.vending".equals(str)) {
                        str = "";
                    }
                    // appName only feeds the log line in the catch below. It stays "Unknown" when
                    // getPackageInfo throws or returns null.
                    String appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context2.getPackageName(), 0);
                        if (packageInfo != null) {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            // An empty or null label also yields "Unknown", while the version
                            // fields are copied from the package info.
                            appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        AppLogger appLogger2 = coroutineLauncher2.zzj();
                        AppIdentity appIdentity = AppLogger.wrapAppId(packageName);
                        appLogger2.warning.log("Error retrieving package info. appId, appName", appIdentity, appName);
                    }
                }
                coroutineLauncher2.packageName = packageName;
                coroutineLauncher2.installerPackage = str;
                coroutineLauncher2.versionName = versionName;
                coroutineLauncher2.versionCode = versionCode;
                coroutineLauncher2.appBuildTime = 0L;
                String initAppId = launcherCore.initAppId;
                // The init-parameter app id is used as the admob id only when it is non-empty and
                // the init origin is exactly "am".
                boolean useInitAppIdForAdmob = !TextUtils.isEmpty(initAppId) && "am".equals(launcherCore.initOrigin);
                int collectionState = launcherCore.getCollectionState();
                // A collection state of 0 is the only enabled state. States 1 to 8 each log their
                // reason, and any other value logs both a disabled message and an error.
                switch (collectionState) {
                    case 0:
                        coroutineLauncher2.zzj().verbose.log("App measurement collection enabled");
                        break;
                    case 1:
                        coroutineLauncher2.zzj().info.log("App measurement deactivated via the manifest");
                        break;
                    case 2:
                        coroutineLauncher2.zzj().verbose.log("App measurement deactivated via the init parameters");
                        break;
                    case 3:
                        coroutineLauncher2.zzj().info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        coroutineLauncher2.zzj().info.log("App measurement disabled via the manifest");
                        break;
                    case 5:
                        coroutineLauncher2.zzj().verbose.log("App measurement disabled via the init parameters");
                        break;
                    case 6:
                        coroutineLauncher2.zzj().notice.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        coroutineLauncher2.zzj().info.log("App measurement disabled via the global data collection setting");
                        break;
                    case 8:
                        coroutineLauncher2.zzj().info.log("App measurement disabled due to denied storage consent");
                        break;
                    default:
                        coroutineLauncher2.zzj().info.log("App measurement disabled");
                        coroutineLauncher2.zzj().error.log("Invalid scion state in identity");
                        break;
                }
                boolean collectionEnabled = collectionState == 0;
                // Both ids are reset to empty strings so that a failed resource lookup leaves a
                // non-null gmpAppId.
                coroutineLauncher2.gmpAppId = "";
                coroutineLauncher2.admobAppId = "";
                if (useInitAppIdForAdmob) {
                    coroutineLauncher2.admobAppId = initAppId;
                }
                try {
                    Resources resources = context2.getResources();
                    // Looks up "google_app_id" in the configured resource package, or in the
                    // package ResourceHelper reports when none is configured. A zero identifier or
                    // a NotFoundException gives null, which is stored as "".
                    int identifier = resources.getIdentifier("google_app_id", "string",
                            !TextUtils.isEmpty(resourcePackage) ? resourcePackage : ResourceHelper.getResourcePackageName(context2));
                    String string;
                    if (identifier != 0) {
                        try {
                            string = resources.getString(identifier);
                        } catch (Resources.NotFoundException e) {
                            string = null;
                        }
                    } else {
                        string = null;
                    }
                    coroutineLauncher2.gmpAppId = !TextUtils.isEmpty(string) ? string : "";
                    // "admob_app_id" is read only when a google_app_id was found. When it is read,
                    // it replaces any id taken from the init parameters, even with null when the
                    // resource is missing.
                    if (!TextUtils.isEmpty(string)) {
                        Resources resources2 = context2.getResources();
                        int identifier2 = resources2.getIdentifier("admob_app_id", "string",
                                TextUtils.isEmpty(resourcePackage) ? ResourceHelper.getResourcePackageName(context2) : resourcePackage);
                        String string2;
                        if (identifier2 != 0) {
                            try {
                                string2 = resources2.getString(identifier2);
                            } catch (Resources.NotFoundException e) {
                                string2 = null;
                            }
                        } else {
                            string2 = null;
                        }
                        coroutineLauncher2.admobAppId = string2;
                    }
                    // The enabled-log line shows the gmp id, or the admob id when the gmp id is
                    // empty.
                    if (collectionEnabled) {
                        coroutineLauncher2.zzj().verbose.log("App measurement enabled for app package, google app id",
                                coroutineLauncher2.packageName,
                                TextUtils.isEmpty(coroutineLauncher2.gmpAppId) ? coroutineLauncher2.admobAppId : coroutineLauncher2.gmpAppId);
                    }
                } catch (IllegalStateException e) {
                    AppLogger appLogger2 = coroutineLauncher2.zzj();
                    AppIdentity appIdentity = AppLogger.wrapAppId(packageName);
                    appLogger2.warning.log("Fetching Google App Id failed with exception. appId", appIdentity, e);
                }
                // The safelist starts null and is loaded from the string-array resource whose id
                // the metadata bundle stores under "analytics.safelisted_events".
                coroutineLauncher2.safelistedEvents = null;
                Metadata launcherMetadata = launcherCore.metadata;
                launcherMetadata.getClass();
                com.google.android.gms.common.internal.N_2.f("analytics.safelisted_events");
                // A missing bundle, a missing key or a missing resource each leave asList null,
                // with a warning only for the missing bundle and the missing resource.
                BaseBundle metadataBundle = launcherMetadata.getMetadataBundle();
                Integer resourceId;
                if (metadataBundle == null) {
                    launcherMetadata.zzj().warning.log("Failed to load metadata: Metadata bundle is null");
                    resourceId = null;
                } else if (metadataBundle.containsKey("analytics.safelisted_events")) {
                    resourceId = metadataBundle.getInt("analytics.safelisted_events");
                } else {
                    resourceId = null;
                }
                List asList;
                if (resourceId != null) {
                    try {
                        String[] stringArray = ((MeasurementCore) launcherMetadata.core).context.getResources().getStringArray(resourceId);
                        if (stringArray != null) {
                            asList = Arrays.asList(stringArray);
                        } else {
                            asList = null;
                        }
                    } catch (Resources.NotFoundException e) {
                        launcherMetadata.zzj().warning.log("Failed to load string array from metadata: resource not found", e);
                        asList = null;
                    }
                } else {
                    asList = null;
                }
                // The list is only kept when every entry is a valid event name.
                checkSafelist: {
                    // A null list falls through and stores null. An empty list is logged and
                    // dropped. A non-empty list is dropped at its first name that fails
                    // isValidEventName, so a list of ["a", bad, "c"] is never stored.
                    if (asList != null) {
                        if (asList.isEmpty()) {
                            coroutineLauncher2.zzj().notice.log("Safelisted event list is empty. Ignoring");
                            break checkSafelist;
                        }
                        Iterator it2 = asList.iterator();
                        while (it2.hasNext()) {
                            if (!coroutineLauncher2.getUtils().isValidEventName("safelisted event", (String) it2.next())) {
                                break checkSafelist;
                            }
                        }
                    }
                    coroutineLauncher2.safelistedEvents = asList;
                }
                // The instant-app check needs a PackageManager. Without one the flag is forced to
                // 0.
                if (packageManager != null) {
                    coroutineLauncher2.instantAppFlag = InstantAppChecker.isInstantApp(context2) ? 1 : 0;
                } else {
                    coroutineLauncher2.instantAppFlag = 0;
                }
                // This increment and the flag below complete the launcher's initialization. They
                // happen only if nothing above threw.
                launcherCore.initializedComponents.incrementAndGet();
                coroutineLauncher2.initialized = true;
                AppLogger appLogger3 = measurementCore.logger;
                MeasurementCore.requireInitialized(appLogger3);
                // The version number is only logged here.
                Long sdkVersion = 106000L;
                InfoLogger infoLogger = appLogger3.info;
                infoLogger.log("App measurement initialized, version", sdkVersion);
                MeasurementCore.requireInitialized(appLogger3);
                infoLogger.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackageName = coroutineLauncher.getAppPackageName();
                // The faster-debug hints appear only when no init app id was given.
                // matchesDebugApp compares the launcher's package with metadata.debugApp to choose
                // between the disable hint and the enable hint.
                boolean noInitAppId = TextUtils.isEmpty(measurementCore.initAppId);
                Metadata metadata = measurementCore.metadata;
                if (noInitAppId) {
                    if (appUtils.matchesDebugApp(appPackageName, metadata.debugApp)) {
                        MeasurementCore.requireInitialized(appLogger3);
                        infoLogger.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementCore.requireInitialized(appLogger3);
                        infoLogger.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                + appPackageName);
                    }
                }
                MeasurementCore.requireInitialized(appLogger3);
                appLogger3.debug.log("Debug-level message logging enabled");
                int i2 = measurementCore.expectedComponents;
                AtomicInteger atomicInteger = measurementCore.initializedComponents;
                // A count mismatch, for example 4 expected and 3 initialized, only logs a warning.
                // Startup continues.
                if (i2 != atomicInteger.get()) {
                    MeasurementCore.requireInitialized(appLogger3);
                    Integer valueOf2 = measurementCore.expectedComponents;
                    Integer valueOf3 = atomicInteger.get();
                    appLogger3.warning.log("Not all components initialized", valueOf2, valueOf3);
                }
                // started is set before the consent and upload steps, which later call
                // requireStarted on this core.
                measurementCore.started = true;
                zzdw zzdwVar = serviceDetails.initParams;
                MeasurementGate measurementGate6 = measurementCore.gate;
                MeasurementCore.requireInitialized(measurementGate6);
                measurementGate6.checkOnWorkerThread();
                // Receiver registration needs zzpn.zza() to return true, the trigger flag to be
                // enabled, and a trigger state of exactly 1.
                if (zzpn.zza() && metadata.isFeatureEnabled(null, Flags.triggerReceiverEnabled)) {
                    MeasurementCore.requirePrepared(appUtils);
                    appUtils.checkOnWorkerThread();
                    if (appUtils.getTriggerState() == 1L) {
                        appUtils.checkOnWorkerThread();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        MeasurementCore utilsCore = (MeasurementCore) appUtils.core;
                        TriggerReceiver triggerReceiver = new TriggerReceiver(utilsCore);
                        ReceiverCompat.registerReceiver(utilsCore.context, triggerReceiver, intentFilter, 2);
                        appUtils.zzj().debug.log("Registered app receiver");
                    }
                }
                MeasurementCore.requirePrepared(preferences);
                // The stored consent state is the fallback passed to updateConsent when no default
                // applies.
                ConsentState consentState = preferences.getConsentState();
                // Manifest defaults for ad and analytics storage. When a key is absent, the status
                // comes back as UNINITIALIZED.
                ConsentStatus adStorageDefault = metadata.getConsentSetting("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorageDefault = metadata.getConsentSetting("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus consentStatus = ConsentStatus.UNINITIALIZED;
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                long startTime = measurementCore.startTime;
                EventManager eventManager = measurementCore.eventManager;
                ConsentState defaultConsent;
                // When either manifest default is set and the stored "consent_source" (100 when
                // missing) can be overridden by source -10, both manifest statuses form the
                // default consent with source -10.
                if ((adStorageDefault != consentStatus || analyticsStorageDefault != consentStatus)
                        && ConsentState.canOverride(-10, preferences.getSharedPreferences().getInt("consent_source", 100))) {
                    EnumMap enumMap = new EnumMap(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
                    enumMap.put(analyticsStorage, analyticsStorageDefault);
                    defaultConsent = new ConsentState(enumMap, -10);
                } else {
                    // Otherwise there are two further routes. With a gmp app id and a stored
                    // source in the listed values, an empty source -10 consent is set with a false
                    // flag and no default results. Without a gmp id, the init parameters' zzg
                    // bundle is turned into a source 30 consent if canOverride allows it.
                    resolveConsent: {
                        noConsent: {
                            if (!TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId())) {
                                int consentSource = consentState.source;
                                if (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30
                                        || consentSource == 30 || consentSource == 40) {
                                    MeasurementCore.requireActive(eventManager);
                                    eventManager.setConsent(new ConsentState(-10), startTime, false);
                                    break noConsent;
                                }
                            }
                            if (TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId()) && zzdwVar != null
                                    && zzdwVar.zzg != null
                                    && ConsentState.canOverride(30, preferences.getSharedPreferences().getInt("consent_source", 100))) {
                                defaultConsent = ConsentState.fromBundle(30, zzdwVar.zzg);
                                Iterator it3 = defaultConsent.consentMap.values().iterator();
                                // The source 30 consent is kept only if at least one of its
                                // statuses differs from UNINITIALIZED. When every status is
                                // UNINITIALIZED, the loop ends and no default is used.
                                do {
                                    if (!it3.hasNext()) {
                                        break noConsent;
                                    }
                                } while ((ConsentStatus) it3.next() == consentStatus);
                                break resolveConsent;
                            }
                        }
                        // Reached when neither route produced a default.
                        defaultConsent = null;
                    }
                }
                // A resolved default is applied with a true flag and replaces the stored state
                // given to updateConsent below.
                if (defaultConsent != null) {
                    MeasurementCore.requireActive(eventManager);
                    eventManager.setConsent(defaultConsent, startTime, true);
                    consentState = defaultConsent;
                }
                MeasurementCore.requireActive(eventManager);
                eventManager.updateConsent(consentState);
                preferences.checkOnWorkerThread();
                // The DMA source comes from the serialized "dma_consent_settings" string. A
                // missing value is passed to parse as null.
                int dmaSource = DmaConsent.parse(preferences.getSharedPreferences().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalizationDefault = metadata.getConsentSetting("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationDefault != consentStatus) {
                    MeasurementCore.requireInitialized(appLogger3);
                    appLogger3.verbose.log("Default ad personalization consent from Manifest", adPersonalizationDefault);
                }
                ConsentStatus adUserDataDefault = metadata.getConsentSetting("google_analytics_default_allow_ad_user_data", true);
                MeasurementCore eventCore = (MeasurementCore) eventManager.core;
                // DMA defaults are tried in order: a manifest ad-user-data default allowed over
                // dmaSource becomes a source -10 consent holding only AD_USER_DATA. Otherwise,
                // with a gmp id and dmaSource 0 or 30, an all-null source -10 consent is set.
                // Otherwise the init-parameter route below applies.
                if (adUserDataDefault != consentStatus && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementCore.requireActive(eventManager);
                    EnumMap enumMap2 = new EnumMap(ConsentType.class);
                    enumMap2.put(ConsentType.AD_USER_DATA, adUserDataDefault);
                    eventManager.setDmaConsent(new DmaConsent(enumMap2, -10, null, null), true);
                } else if (!TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId())
                        && (dmaSource == 0 || dmaSource == 30)) {
                    MeasurementCore.requireActive(eventManager);
                    eventManager.setDmaConsent(new DmaConsent((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else {
                    // Like the storage route, the source 30 DMA consent from zzg is applied only
                    // when at least one status is not UNINITIALIZED.
                    applyDma: {
                        if (TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId()) && zzdwVar != null
                                && zzdwVar.zzg != null && ConsentState.canOverride(30, dmaSource)) {
                            DmaConsent dmaConsent = DmaConsent.fromBundle(30, zzdwVar.zzg);
                            Iterator it4 = dmaConsent.consentMap.values().iterator();
                            do {
                                if (!it4.hasNext()) {
                                    break applyDma;
                                }
                            } while ((ConsentStatus) it4.next() == consentStatus);
                            MeasurementCore.requireActive(eventManager);
                            eventManager.setDmaConsent(dmaConsent, true);
                        }
                    }
                    // The personalized-ads user property comes from the init parameters only
                    // without a gmp id and while the adPersonalization preference is still null. A
                    // null value in the bundle sets nothing.
                    if (TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId()) && zzdwVar != null
                            && zzdwVar.zzg != null && preferences.adPersonalization.get() == null) {
                        Boolean allowPersonalizedAds = DmaConsent.adPersonalizationFromBundle(zzdwVar.zzg);
                        if (allowPersonalizedAds != null) {
                            MeasurementCore.requireActive(eventManager);
                            String zze = zzdwVar.zze;
                            String bool = allowPersonalizedAds.toString();
                            // getClass() on the clock throws NullPointerException if it is null.
                            // The timestamp itself comes from System.currentTimeMillis.
                            eventCore.clock.getClass();
                            eventManager.setUserProperty(zze, "allow_personalized_ads", bool, false, System.currentTimeMillis());
                        }
                    }
                }
                Boolean tcfEnabled = metadata.getBooleanFlag("google_analytics_tcf_data_enabled");
                // A missing "google_analytics_tcf_data_enabled" flag counts as enabled. Only an
                // explicit false skips TCF setup.
                if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                    MeasurementCore.requireInitialized(appLogger3);
                    appLogger3.debug.log("TCF client enabled.");
                    MeasurementCore.requireActive(eventManager);
                    eventManager.checkOnWorkerThread();
                    eventManager.zzj().debug.log("Register tcfPrefChangeListener.");
                    // The refresh task and listener are created only once per event manager. The
                    // same listener object is then registered on the default preferences before an
                    // immediate refresh.
                    if (eventManager.tcfListener == null) {
                        eventManager.tcfRefreshTask = new TcfRefreshTask(eventManager, eventCore, 1);
                        TcfPreferenceListener tcfPreferenceListener = new TcfPreferenceListener();
                        tcfPreferenceListener.eventManager = eventManager;
                        eventManager.tcfListener = tcfPreferenceListener;
                    }
                    eventManager.getPreferences().getDefaultSharedPreferences()
                            .registerOnSharedPreferenceChangeListener(eventManager.tcfListener);
                    MeasurementCore.requireActive(eventManager);
                    eventManager.refreshTcfData();
                }
                FirstOpenStore firstOpenStore = preferences.firstOpenTime;
                // First-open time is written only while the stored value is 0, so a later startup
                // keeps the first value.
                if (firstOpenStore.get() == 0L) {
                    MeasurementCore.requireInitialized(appLogger3);
                    Long firstOpen = startTime;
                    appLogger3.verbose.log("Persisting first open", firstOpen);
                    firstOpenStore.set(startTime);
                }
                MeasurementCore.requireActive(eventManager);
                ReferrerConnection referrerConnection = eventManager.referrerConnection;
                // The stored install referrer is cleared only when the referrer connection is both
                // available and enabled.
                if (referrerConnection.isAvailable() && referrerConnection.isEnabled()) {
                    Preferences referrerPreferences = referrerConnection.measurementCore.preferences;
                    MeasurementCore.requirePrepared(referrerPreferences);
                    referrerPreferences.installReferrer.set(null);
                }
                // The upload setup has two branches. When uploading is impossible, it only logs
                // warnings, and only if measurement is enabled. When uploading is possible, it
                // syncs the stored app ids, consent and rollout state, then starts the session and
                // queues a service task.
                setupUpload: {
                    if (!measurementCore.canUpload()) {
                        if (measurementCore.isMeasurementEnabled()) {
                            MeasurementCore.requirePrepared(appUtils);
                            if (!appUtils.hasPermission("android.permission.INTERNET")) {
                                MeasurementCore.requireInitialized(appLogger3);
                                appLogger3.warning.log("App is missing INTERNET permission");
                            }
                            if (!appUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                MeasurementCore.requireInitialized(appLogger3);
                                appLogger3.warning.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = measurementCore.context;
                            // The receiver and service checks are skipped for an instant-app
                            // caller and when the metadata reports a local service.
                            if (!PackageWrapper.of(appContext).isCallerInstantApp() && !metadata.isLocalService()) {
                                if (!AppUtils.isReceiverEnabled(appContext)) {
                                    MeasurementCore.requireInitialized(appLogger3);
                                    appLogger3.warning.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!AppUtils.isServiceEnabled(appContext)) {
                                    MeasurementCore.requireInitialized(appLogger3);
                                    appLogger3.warning.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            MeasurementCore.requireInitialized(appLogger3);
                            appLogger3.warning.log("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        boolean noGmpAppId = TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId());
                        StringPreference appInstanceId = preferences.appInstanceId;
                        // The block is skipped when both the gmp id and the admob id are empty.
                        // Otherwise it compares the current ids with those stored under
                        // "gmp_app_id" and "admob_app_id".
                        storeAppIds: {
                            if (noGmpAppId) {
                                CoroutineLauncher launcher = measurementCore.getCoroutineLauncher();
                                launcher.checkInitialized();
                                if (TextUtils.isEmpty(launcher.admobAppId)) {
                                    break storeAppIds;
                                }
                            }
                            measurementCore.requireStarted();
                            String gmpAppId = measurementCore.getCoroutineLauncher().getGmpAppId();
                            preferences.checkOnWorkerThread();
                            String storedGmpAppId = preferences.getSharedPreferences().getString("gmp_app_id", null);
                            CoroutineLauncher launcher = measurementCore.getCoroutineLauncher();
                            launcher.checkInitialized();
                            String admobAppId = launcher.admobAppId;
                            preferences.checkOnWorkerThread();
                            // When appIdChanged reports a change, the app's previous data is
                            // discarded before the new ids are stored.
                            if (AppUtils.appIdChanged(gmpAppId, storedGmpAppId, admobAppId, preferences.getSharedPreferences().getString("admob_app_id", null))) {
                                MeasurementCore.requireInitialized(appLogger3);
                                appLogger3.info.log("Rechecking which service to use due to a GMP App Id change");
                                preferences.checkOnWorkerThread();
                                preferences.checkOnWorkerThread();
                                // "measurement_enabled" is saved before the clear and written back
                                // afterwards, so the user's setting survives while every other
                                // preference, including has_been_opened, is wiped.
                                Boolean storedMeasurementEnabled;
                                if (preferences.getSharedPreferences().contains("measurement_enabled")) {
                                    storedMeasurementEnabled = preferences.getSharedPreferences().getBoolean("measurement_enabled", true);
                                } else {
                                    storedMeasurementEnabled = null;
                                }
                                SharedPreferences.Editor edit3 = preferences.getSharedPreferences().edit();
                                edit3.clear();
                                edit3.apply();
                                if (storedMeasurementEnabled != null) {
                                    preferences.checkOnWorkerThread();
                                    SharedPreferences.Editor edit4 = preferences.getSharedPreferences().edit();
                                    edit4.putBoolean("measurement_enabled", storedMeasurementEnabled);
                                    edit4.apply();
                                }
                                // After the reset, the screen reporter reconnects, first-open time
                                // restarts at this startup's time, and the app instance id is
                                // dropped.
                                measurementCore.getStorage().resetData();
                                measurementCore.screenReporter.disconnect();
                                measurementCore.screenReporter.connectIfNeeded();
                                firstOpenStore.set(startTime);
                                appInstanceId.set(null);
                            }
                            // The current ids are written back on every pass through this block,
                            // whether or not they changed.
                            String newGmpAppId = measurementCore.getCoroutineLauncher().getGmpAppId();
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor edit5 = preferences.getSharedPreferences().edit();
                            edit5.putString("gmp_app_id", newGmpAppId);
                            edit5.apply();
                            CoroutineLauncher updatedLauncher = measurementCore.getCoroutineLauncher();
                            updatedLauncher.checkInitialized();
                            String newAdmobAppId = updatedLauncher.admobAppId;
                            preferences.checkOnWorkerThread();
                            SharedPreferences.Editor edit6 = preferences.getSharedPreferences().edit();
                            edit6.putString("admob_app_id", newAdmobAppId);
                            edit6.apply();
                        }
                        // Without analytics-storage consent the app instance id is cleared before
                        // it is handed to the event manager, which then receives null.
                        if (!preferences.getConsentState().isGranted(analyticsStorage)) {
                            appInstanceId.set(null);
                        }
                        MeasurementCore.requireActive(eventManager);
                        eventManager.setAppInstanceId(appInstanceId.get());
                        MeasurementCore.requirePrepared(appUtils);
                        // Whether the Remote Config class can be loaded decides if stored active
                        // rollouts are kept. When the class is absent, a non-empty rollout value
                        // is logged and cleared.
                        boolean hasRemoteConfig = false;
                        try {
                            ((MeasurementCore) appUtils.core).context.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            hasRemoteConfig = true;
                        } catch (ClassNotFoundException e) {
                            // Remote Config is not bundled with the app.
                        }
                        if (!hasRemoteConfig) {
                            StringPreference activeRollouts = preferences.activeRollouts;
                            if (!TextUtils.isEmpty(activeRollouts.get())) {
                                MeasurementCore.requireInitialized(appLogger3);
                                appLogger3.internalWarning.log("Remote config removed with active feature rollouts");
                                activeRollouts.set(null);
                            }
                        }
                        // The remaining upload steps need at least one of the two app ids.
                        if (TextUtils.isEmpty(measurementCore.getCoroutineLauncher().getGmpAppId())) {
                            CoroutineLauncher launcher = measurementCore.getCoroutineLauncher();
                            launcher.checkInitialized();
                            if (TextUtils.isEmpty(launcher.admobAppId)) {
                                break setupUpload;
                            }
                        }
                        boolean measurementEnabled = measurementCore.isMeasurementEnabled();
                        SharedPreferences sharedPreferences = preferences.sharedPreferences;
                        // "deferred_analytics_collection" is written only when it is not already
                        // stored (or preferences are null) and the deactivated flag is not true.
                        // The value written is the opposite of measurementEnabled.
                        if (sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = metadata.getBooleanFlag("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated.booleanValue())) {
                                preferences.setDeferredAnalyticsCollection(!measurementEnabled);
                            }
                        }
                        // The app-launch handling runs only when measurement is enabled.
                        if (measurementEnabled) {
                            MeasurementCore.requireActive(eventManager);
                            eventManager.onAppLaunch();
                        }
                        SessionTracker sessionTracker = measurementCore.sessionTracker;
                        MeasurementCore.requireActive(sessionTracker);
                        sessionTracker.engagementTracker.reset();
                        // The fetch is given a new, empty reference whose result is not read in
                        // this method.
                        measurementCore.getScreenReporter().fetchAppInstanceId(new AtomicReference<>());
                        ScreenReporter screenReporter2 = measurementCore.getScreenReporter();
                        Bundle consentBundle = preferences.defaultConsent.getBundle();
                        screenReporter2.checkOnWorkerThread();
                        screenReporter2.checkInitialized();
                        AppMetadata appMetadata = screenReporter2.getAppMetadata(false);
                        // The task built with the app metadata and the default consent bundle goes
                        // through runOrQueue, which needs the worker-thread and initialization
                        // checks just above.
                        screenReporter2.runOrQueue(new ServiceTask(screenReporter2, appMetadata, consentBundle, 7));
                    }
                }
                // The same three conditions as the receiver registration decide whether trigger
                // work starts on a new thread, with the event manager as its target.
                if (zzpn.zza() && metadata.isFeatureEnabled(null, Flags.triggerReceiverEnabled)) {
                    MeasurementCore.requirePrepared(appUtils);
                    appUtils.checkOnWorkerThread();
                    if (appUtils.getTriggerState() == 1L) {
                        MeasurementCore.requireActive(eventManager);
                        BackgroundTask backgroundTask = new BackgroundTask(0);
                        backgroundTask.target = eventManager;
                        new Thread(backgroundTask).start();
                    }
                }
                // Set last, so it becomes true only if the whole startup ran without throwing.
                preferences.startupFlag.set(true);
                return;
            }
            // Kind 3 checks the service is ready, then sets or clears a conditional property
            // depending on whether the view model's valueHolder holds a value.
            case 3: {
                ServiceBinder serviceBinder = (ServiceBinder) source;
                serviceBinder.service.ensureReady();
                AddRouteViewModel addRouteViewModel = (AddRouteViewModel) target;
                Object value = addRouteViewModel.valueHolder.getValue();
                MeasurementService measurementService = serviceBinder.service;
                // Both routes look up the app metadata by appId and do nothing when none is found.
                if (value == null) {
                    measurementService.getClass();
                    String appId = addRouteViewModel.appId;
                    com.google.android.gms.common.internal.N_2.j(appId);
                    AppMetadata appMetadata = measurementService.getAppMetadata(appId);
                    if (appMetadata != null) {
                        measurementService.clearConditionalProperty(addRouteViewModel, appMetadata);
                    }
                } else {
                    measurementService.getClass();
                    String appId = addRouteViewModel.appId;
                    com.google.android.gms.common.internal.N_2.j(appId);
                    AppMetadata appMetadata = measurementService.getAppMetadata(appId);
                    if (appMetadata != null) {
                        measurementService.setConditionalProperty(addRouteViewModel, appMetadata);
                    }
                }
                return;
            }
            // Kind 4 merges the pending triggers in source into the event manager's list, then
            // processes them once. Below API 30 the list is ignored entirely.
            case 4: {
                EventManager eventManager = (EventManager) target;
                eventManager.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= 30) {
                    SparseArray triggerTimestamps = eventManager.getPreferences().getTriggerTimestamps();
                    for (PendingTrigger pendingTrigger : (List<PendingTrigger>) source) {
                        // A trigger is skipped when a timestamp for its id is stored and is at
                        // least the trigger's timestamp. With a stored 100, a trigger at 100 is
                        // skipped and one at 101 is added.
                        if (triggerTimestamps.contains(pendingTrigger.id)
                                && (Long) triggerTimestamps.get(pendingTrigger.id) >= pendingTrigger.timestamp) {
                            continue;
                        }
                        eventManager.getPendingTriggers().add(pendingTrigger);
                    }
                    // Called once after the loop, even if no trigger was added.
                    eventManager.processTriggers();
                }
                return;
            }
            // Kind 5 stores the id in source on the launcher and resets its identity only when the
            // id changed.
            case 5: {
                MeasurementCore measurementCore = (MeasurementCore) ((EventManager) target).core;
                CoroutineLauncher coroutineLauncher = measurementCore.getCoroutineLauncher();
                String previousId = coroutineLauncher.storedId;
                String newId = (String) source;
                // With no previous id there is never a reset. A previous "a" followed by "b", or
                // by null, does reset. "a" followed by "a" does not.
                boolean changed = previousId != null && !previousId.equals(newId);
                coroutineLauncher.storedId = newId;
                if (changed) {
                    measurementCore.getCoroutineLauncher().resetIdentity();
                }
                return;
            }
            // Kind 6 answers a session id request on the receiver in target.
            case 6: {
                EventManager eventManager = (EventManager) source;
                CoreComponent sessionComponent = eventManager.getSessionComponent();
                Long sessionId;
                // The id is null when analytics-storage consent is denied, when the session
                // expired at the current time, or when the stored id is 0.
                if (!sessionComponent.getPreferences().getConsentState().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    sessionComponent.zzj().notice.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    Preferences sessionPreferences = sessionComponent.getPreferences();
                    ((MeasurementCore) sessionComponent.core).clock.getClass();
                    if (!sessionPreferences.isSessionExpired(System.currentTimeMillis())
                            && sessionComponent.getPreferences().sessionIdStore.get() != 0L) {
                        sessionId = sessionComponent.getPreferences().sessionIdStore.get();
                    } else {
                        sessionId = null;
                    }
                }
                MeasurementCore measurementCore = (MeasurementCore) eventManager.core;
                zzdo receiver = (zzdo) target;
                // A found id goes through appUtils.sendLong. Otherwise null is sent directly, and
                // a RemoteException is only logged.
                if (sessionId != null) {
                    AppUtils appUtils = measurementCore.utils;
                    MeasurementCore.requirePrepared(appUtils);
                    appUtils.sendLong(receiver, sessionId);
                } else {
                    try {
                        receiver.zza(null);
                    } catch (RemoteException e) {
                        AppLogger appLogger = measurementCore.logger;
                        MeasurementCore.requireInitialized(appLogger);
                        appLogger.warning.log("getSessionId failed with exception", e);
                    }
                }
                return;
            }
            // Kind 7 passes the Boolean in target to setMeasurementEnabled with a true flag.
            case 7:
                ((EventManager) source).setMeasurementEnabled((Boolean) target, true);
                return;
            // Kind 8 stores a proposed DMA consent when canOverride accepts its source over the
            // stored one, then syncs it with the service.
            case 8: {
                CoreComponent component = (EventManager) source;
                Preferences preferences = component.getPreferences();
                preferences.checkOnWorkerThread();
                preferences.checkOnWorkerThread();
                // Reads back the stored DMA settings to obtain the current source for the
                // comparison.
                DmaConsent storedConsent = DmaConsent.parse(preferences.getSharedPreferences().getString("dma_consent_settings", null));
                DmaConsent proposedConsent = (DmaConsent) target;
                int storedSource = storedConsent.source;
                int proposedSource = proposedConsent.source;
                // Accepted consent is persisted in serialized form before any sync. When
                // canOverride rejects the source, nothing is stored and only an info message with
                // the proposed source is logged.
                if (ConsentState.canOverride(proposedSource, storedSource)) {
                    SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
                    editor.putString("dma_consent_settings", proposedConsent.serialized);
                    editor.apply();
                    component.zzj().verbose.log("Setting DMA consent(FE)", proposedConsent);
                    MeasurementCore measurementCore = (MeasurementCore) component.core;
                    ScreenReporter screenReporter = ComponentAccess.screenReporterOf(measurementCore);
                    // A ConsentSyncTask is queued when the reporter is not connected remotely or
                    // the service version is at least 241200. Otherwise sendConsent(false) is
                    // called directly.
                    if (!screenReporter.isConnectedRemotely() || screenReporter.getUtils().getServiceVersion() >= 241200) {
                        ScreenReporter screenReporter2 = ComponentAccess.screenReporterOf(measurementCore);
                        ConsentSyncTask consentSyncTask = new ConsentSyncTask(1);
                        consentSyncTask.reporter = screenReporter2;
                        screenReporter2.runOrQueue(consentSyncTask);
                    } else {
                        measurementCore.getScreenReporter().sendConsent(false);
                    }
                } else {
                    AppLogger appLogger = component.zzj();
                    Integer proposed = proposedSource;
                    appLogger.info.log("Lower precedence consent source ignored, proposed source", proposed);
                }
                return;
            }
            // Kind 9 installs the interceptor in target on the event manager, after the
            // worker-thread and initialization checks.
            case 9: {
                EventManager eventManager = ((AppMeasurementDynamiteService) source).a.eventManager;
                MeasurementCore.requireActive(eventManager);
                InterceptorProxy interceptor = (InterceptorProxy) target;
                eventManager.checkOnWorkerThread();
                eventManager.checkInitialized();
                EventInterceptor current = eventManager.interceptor;
                // When a different interceptor would replace the current one, the message and
                // whether none is set yet are passed to N_2.l before the assignment.
                if (interceptor != current) {
                    com.google.android.gms.common.internal.N_2.l("EventInterceptor already set.", current == null);
                }
                eventManager.interceptor = interceptor;
                return;
            }
            case 10:
                sendScreenName();
                return;
            // Kind 11 handles a service disconnect. It runs only while a service is still held:
            // the reference is cleared, the component name in target is logged, and a reconnect is
            // attempted.
            case 11: {
                ScreenReporter screenReporter = ((ServiceConnectionHandler) source).reporter;
                screenReporter.checkOnWorkerThread();
                // A second disconnect for the same service finds null and does nothing.
                if (screenReporter.service != null) {
                    screenReporter.service = null;
                    screenReporter.zzj().verbose.log("Disconnected from device MeasurementService", (ComponentName) target);
                    screenReporter.checkOnWorkerThread();
                    screenReporter.connectIfNeeded();
                }
                return;
            }
            // Kind 12 queues the runnable in source on the service's pending list, creating the
            // list on first use, then runs the pending tasks at once.
            case 12: {
                MeasurementService measurementService = (MeasurementService) target;
                measurementService.ensureReady();
                measurementService.zzl().checkOnWorkerThread();
                if (measurementService.pendingTasks == null) {
                    measurementService.pendingTasks = new ArrayList<>();
                }
                measurementService.pendingTasks.add((Runnable) source);
                measurementService.runPendingTasks();
                return;
            }
            case 13: {
                Payload payload = (Payload) target;
                ((PayloadHandler) source).handle(payload);
                return;
            }
            case 14: {
                // The behavior's drag helper may be null, and in that case the view is treated as
                // settled straight away.
                DragHelper dragHelper = ((SwipeDismissBehavior) source).a;
                // Reposts itself on each animation frame while the drag helper is still settling;
                // once settled, a view swiped away is handed to the dismiss listener.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    WeakHashMap viewRegistry = ViewSupport.viewRegistry;
                    ((View) target).postOnAnimation(this);
                } else if (dismiss && ((SwipeDismissBehavior) source).listener != null) {
                    ((SwipeDismissBehavior) source).listener.onDismiss((View) target);
                }
                return;
            }
            case 15:
                refreshToken();
                return;
            // Kind 16 follows the billing timeout pattern, passing zzai.zzk() as the details
            // argument.
            case 16: {
                BillingEventLogger eventLogger = ((BillingClientCore) target).eventLogger;
                PurchaseUpdate timeout = BillingResponses.serviceTimeout;
                eventLogger.log(BillingLogs.create(24, 9, timeout));
                zzai zzk = zzai.zzk();
                ((QueryCallback) source).onDetailsResult(timeout, zzk);
                return;
            }
            case 17:
                reportTimeoutWithNullDetails();
                return;
            case 18:
                reportTimeoutWithEmptyList();
                return;
            case 19:
                notifyPurchasesUpdated();
                return;
            case 20:
                reportTimeoutOnly();
                return;
            case 21:
                reportTimeoutWithNullResult();
                return;
            // Kinds 17 to 28 delegate to the private helpers above, which read the same source and
            // target fields.
            case 22:
                cancelIfStillRunning();
                return;
            case 23:
                runWorker();
                return;
            case 24:
                deliverTypeface();
                return;
            case 25:
                deliverValue();
                return;
            case 26:
                enqueueRequest();
                return;
            case 27:
                resumeWithDispatcher();
                return;
            case 28:
                resumeOnHandlerDispatcher();
                return;
            // Any kind without its own case lands here. source must be an ExecutorThreadConfig and
            // target a Runnable.
            default: {
                ExecutorThreadConfig threadConfig = (ExecutorThreadConfig) source;
                // The StrictMode policy is set on the current thread and stays on that thread for
                // every later task. Any network access then kills the process.
                if (threadConfig.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                // Every Throwable from the task is caught, so the executing thread survives a
                // failing request.
                try {
                    ((Runnable) target).run();
                } catch (Throwable th) {
                    // getClass() throws NullPointerException if no strategy is configured, which
                    // would escape the catch. The strategy itself is not called here.
                    threadConfig.uncaughtThrowableStrategy.getClass();
                    // Logs only when the "GlideExecutor" tag is enabled at Log.ERROR level, the 6
                    // passed here.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 23 has a custom description. Every other kind uses Object's default.
        switch (kind) {
            case 23: {
                Runnable running = (Runnable) target;
                String description;
                // A running task is shown in place of the state. Between tasks, target is null and
                // the executor's state is shown.
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SequentialExecutor) source).workerRunningState;
                    // States map as 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and any other value
                    // prints "null". A state of 3 gives "SequentialExecutorWorker{state=QUEUED}".
                    description = builder.append(state != 1
                            ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE")
                            .append("}").toString();
                }
                return description;
            }
            default:
                return super.toString();
        }
    }
}
