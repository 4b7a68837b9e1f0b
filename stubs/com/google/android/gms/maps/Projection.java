// Stand-in for the Maps SDK's Projection: Web Mercator between the camera (target, zoom), the map
// view's pixels and latitude/longitude (256 dp world tiles), giving the visible region.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    CameraPosition camera() {
        return camera;
    }

    float density() {
        return density;
    }

    int width() {
        return width;
    }

    int height() {
        return height;
    }

    /** Size of the whole world in pixels at this zoom. */
    private double worldSize(double zoom) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, 0 at 180°W. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** The zoom at which the world fraction spans the given pixels. */
    double zoomFor(double fraction, double pixels) {
        return Math.log(pixels / (256 * density * fraction)) / Math.log(2);
    }

    static float clampZoom(double zoom) {
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * North is always up here because bearing and tilt are not modelled, unlike the SDK.
     */
    public Point toScreenLocation(LatLng location) {
        double world = worldSize(camera.zoom);
        double dx = x(location.longitude) - x(camera.target.longitude);
        dx -= Math.rint(dx);
        double dy = y(location.latitude) - y(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx * world), (int) Math.round(height / 2.0 + dy * world));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double x = x(camera.target.longitude) + (point.x - width / 2.0) / world;
        double y = y(camera.target.latitude) + (point.y - height / 2.0) / world;
        double longitude = (x - Math.floor(x)) * 360 - 180;
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        if (width >= worldSize(camera.zoom)) {
            southwest = new LatLng(southwest.latitude, -180);
            northeast = new LatLng(northeast.latitude, 180);
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
