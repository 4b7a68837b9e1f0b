// Stand-in for the Maps SDK's CameraPosition: where the camera points and its zoom level.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * Target and zoom only, unlike the SDK, whose constructor also takes tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
