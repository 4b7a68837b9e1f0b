// Stand-in for the Maps SDK's GoogleMap: holds the camera, map type, UI settings, markers and lines,
// checks styles, and fires its listeners as the map does (camera idle after each move, marker and map taps); no tiles.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private View view;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), Projection.MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean idlePending;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap() {
    }

    /** The view the map shows in; its size gives the visible region. */
    void attach(View view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final Projection getProjection() {
        // Before layout the display size is used, so newLatLngBounds succeeds where the SDK throws
        // for a map of size 0.
        boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
        Resources resources = view != null ? view.getResources() : Resources.getSystem();
        int width = laidOut ? view.getWidth() : resources.getDisplayMetrics().widthPixels;
        int height = laidOut ? view.getHeight() : resources.getDisplayMetrics().heightPixels;
        return new Projection(cameraPosition, width, height, resources.getDisplayMetrics().density);
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(getProjection());
        invalidate();
        notifyCameraIdle();
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The camera ends where the update puts it at once; the callback and camera idle follow on the main looper. */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.apply(getProjection());
        invalidate();
        if (callback != null) {
            handler.post(callback::onFinish);
        }
        notifyCameraIdle();
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // No permission check; the SDK throws SecurityException without a location permission.
        myLocationEnabled = enabled;
    }

    /** Returns false when the style is not a JSON array of style rules, as the SDK does for a style it cannot parse. */
    public final boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker[] created = new Marker[1];
        created[0] = new Marker(options, () -> removeMarker(created[0]), this::invalidate);
        Marker marker = created[0];
        markers.add(marker);
        invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    /** Removes every marker and line from the map. */
    public final void clear() {
        markers.clear();
        polylines.clear();
        invalidate();
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        invalidate();
    }

    void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** One idle event follows a run of camera moves, posted to the main looper as the SDK does. */
    void notifyCameraIdle() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * A tap on the map view: the topmost marker under it goes to the marker listener (unhandled, the
     * camera centres on it); a tap on no marker goes to the map click listener.
     */
    void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.hit(projection.toScreenLocation(marker.getPosition()), x, y, projection.density())) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // The SDK would also open the marker's info window; nothing opens here.
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** Lines under markers; markers in the order added, so later ones are drawn over earlier ones. */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        for (Polyline polyline : polylines) {
            polyline.draw(canvas, projection::toScreenLocation);
        }
        for (Marker marker : markers) {
            marker.draw(canvas, projection.toScreenLocation(marker.getPosition()), projection.density());
        }
    }
}
