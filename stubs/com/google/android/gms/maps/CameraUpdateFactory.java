// Stand-in for the Maps SDK's CameraUpdateFactory: builds camera moves to a point, a point and zoom,
// or the zoom and centre that fit bounds into the map view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(projection -> new CameraPosition(latLng, projection.camera().zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(projection -> new CameraPosition(latLng, Projection.clampZoom(zoom)));
    }

    /** Padding is kept clear of the bounds on every side, in pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(projection -> {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double top = Projection.y(bounds.northeast.latitude);
            double bottom = Projection.y(bounds.southwest.latitude);
            double zoom = Math.min(
                    projection.zoomFor(east - west, Math.max(1, projection.width() - 2 * padding)),
                    projection.zoomFor(bottom - top, Math.max(1, projection.height() - 2 * padding)));
            double centerX = (west + east) / 2;
            LatLng center = new LatLng(Projection.latitude((top + bottom) / 2), (centerX - Math.floor(centerX)) * 360 - 180);
            return new CameraPosition(center, Projection.clampZoom(zoom));
        });
    }
}
