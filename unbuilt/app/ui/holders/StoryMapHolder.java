/*
 * Defers map work until a map fragment delegate exists. addRequest runs an operation at once when
 * mapResult holds a delegate; otherwise it queues it in pendingResults, merges its Bundle into
 * savedState, points listener at callback and calls resolveMap. If there is an activity, a
 * listener and no delegate yet, resolveMap initializes the maps setup, creates a remote delegate
 * and hands it, wrapped, to the listener. It then passes each MapReadyCallback in pendingRequests
 * to getMapAsync and clears that list. Two constructors reuse the untyped fields to hold layout
 * views instead.
 */
package app.ui.holders;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.TaggedCallback;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melvozo.campernight.stories.Stories;

import dynamic.PendingOperation;
import dynamic.WrappedObject;

import errors.TaggedRuntimeException;

import java.util.ArrayList;
import java.util.LinkedList;

import app.maps.util.MapsUtils;

import mapsapi.MapReadyCallback;
import mapsapi.MapsSetup;

import mapsremote.DelegateCreator;
import mapsremote.RemoteMapFragment;

import mapwrapper.MapFragmentDelegate;

import playservices.ServicesUnavailableException;

public final class StoryMapHolder {
    public Object mapResult;
    public final Object callback;
    public Object pendingResults;
    public Object savedState;
    public final Object mapFragment;
    public Object listener;
    public Object activity;
    public final Object pendingRequests;
    
    public StoryMapHolder(Object mapResult, Object savedState, Object pendingResults, Object callback, Object mapFragment, Object listener, Object activity, Object pendingRequests) {
        this.mapResult = mapResult;
        this.savedState = savedState;
        this.pendingResults = pendingResults;
        this.callback = callback;
        this.mapFragment = mapFragment;
        this.listener = listener;
        this.activity = activity;
        this.pendingRequests = pendingRequests;
    }

    
    /**
     * Map-helper form: callback is tied to this holder and pendingRequests starts empty; the other
     * fields stay null until addRequest or outside code sets them.
     */
    public StoryMapHolder(SupportMapFragment mapFragment) {
        this.callback = new TaggedCallback(this, 6);
        this.pendingRequests = new ArrayList<>();
        this.mapFragment = mapFragment;
    }

    /**
     * In the view-holder forms each field holds a layout view, so the map methods fail at their
     * first cast on such an instance.
     */
    public StoryMapHolder(RelativeLayout root, ImageView active, ImageView inactive, ImageButton center, ImageView y, ImageView danger, ImageView warning, ImageView distance) {
        this.mapResult = root;
        this.callback = active;
        this.pendingResults = inactive;
        this.savedState = center;
        this.mapFragment = y;
        this.listener = danger;
        this.activity = warning;
        this.pendingRequests = distance;
    }

    public StoryMapHolder(ConstraintLayout root, ImageButton active, Button inactive, RelativeLayout center, CircularProgressIndicator y, RecyclerView danger, TextView warning, TextView distance, Stories info) {
        this.savedState = active;
        this.listener = inactive;
        this.mapResult = center;
        this.mapFragment = y;
        this.pendingResults = danger;
        this.pendingRequests = warning;
        this.callback = distance;
        this.activity = info;
    }

    // Drops queued operations from the end whose state is at or beyond the given one.
    public void discardPendingFrom(int searchId) {
        // Only the tail is examined: with states [3, 1, 2] and searchId 2, the 2 is removed, then
        // the 1 stops the loop and the 3 at the front stays. pendingResults must already be a
        // list, since a null one fails at isEmpty.
        while(!((LinkedList) this.pendingResults).isEmpty() && ((PendingOperation) ((LinkedList) this.pendingResults).getLast()).getState() >= searchId) {
            ((LinkedList) this.pendingResults).removeLast();
        }
    }

    // Runs the operation at once when the map exists, otherwise queues it and tries to create the map.
    public void addRequest(Bundle args, PendingOperation request) {
        if(((MapFragmentDelegate) this.mapResult) != null) {
            request.run();
            return;
        }
        if(((LinkedList) this.pendingResults) == null) {
            this.pendingResults = new LinkedList<>();
        }
        ((LinkedList) this.pendingResults).add(request);
        // The first Bundle is cloned, so later puts into the caller's Bundle don't reach
        // savedState; later ones are merged with putAll, where a repeated key takes the newer
        // value.
        if(args != null) {
            Bundle bundle = (Bundle) this.savedState;
            if(bundle == null) {
                this.savedState = (Bundle) args.clone();
            }
            else {
                bundle.putAll(args);
            }
        }
        // Without this, resolveMap would stop at its listener check.
        this.listener = ((TaggedCallback) this.callback);
        this.resolveMap();
    }

    public void resolveMap() {
        // Each early return leaves the queue as it is, for a later call to drain.
        if(((Activity) this.activity) == null) {
            return;
        }
        if(((TaggedCallback) this.listener) == null) {
            return;
        }
        if(((MapFragmentDelegate) this.mapResult) != null) {
            return;
        }
        try {
            synchronized(MapsSetup.class) {
                MapsSetup.initialize(((Activity) this.activity), 0);
            }
            DelegateCreator renderer = MapsUtils.initRenderer(((Activity) this.activity), 0);
            Activity activity = (Activity) this.activity;
            WrappedObject wrapper = new WrappedObject(activity);
            RemoteMapFragment map_result = renderer.newMapFragmentDelegate(wrapper);
            if(map_result == null) {
                return;
            }
            ((TaggedCallback) this.listener).onDelegateCreated(new MapFragmentDelegate((SupportMapFragment) this.mapFragment, map_result));
            // The loop reads mapResult right after onDelegateCreated, so it works only if that
            // callback has stored the delegate there.
            for(MapReadyCallback util : (ArrayList<MapReadyCallback>) this.pendingRequests) {
                ((MapFragmentDelegate) this.mapResult).getMapAsync(util);
            }
            ((ArrayList) this.pendingRequests).clear();
        }
        catch(RemoteException remote_exception) {
            throw new TaggedRuntimeException(12, remote_exception);
        }
        catch(ServicesUnavailableException unavailable) {
            // Play services unavailable: the map stays uncreated.
        }
    }
}
