// Stand-in for the Maps SDK's Marker: a marker on the map with its position and image; the map
// view draws it (image bottom-centre on its point, a plain dot without one) and hit-tests taps on it.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public final class Marker {
    private static final float DOT_RADIUS_DP = 10;

    private final Runnable onRemove;
    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options, Runnable onRemove, Runnable onChange) {
        // The title in the options is dropped, so a tap opens no info window, unlike the SDK.
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.onRemove = onRemove;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public void remove() {
        onRemove.run();
    }

    /** The screen area of the marker drawn with its point at anchor. */
    private RectF bounds(Point anchor, float density) {
        float width = icon != null ? icon.bitmap.getWidth() : 2 * DOT_RADIUS_DP * density;
        float height = icon != null ? icon.bitmap.getHeight() : 2 * DOT_RADIUS_DP * density;
        return new RectF(anchor.x - width / 2, anchor.y - height, anchor.x + width / 2, anchor.y);
    }

    public boolean hit(Point anchor, float x, float y, float density) {
        return bounds(anchor, density).contains(x, y);
    }

    public void draw(Canvas canvas, Point anchor, float density) {
        RectF bounds = bounds(anchor, density);
        if (icon != null) {
            canvas.drawBitmap(icon.bitmap, bounds.left, bounds.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), DOT_RADIUS_DP * density, paint);
        }
    }
}
