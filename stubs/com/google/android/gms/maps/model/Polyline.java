// Stand-in for the Maps SDK's Polyline: a line through points on the map, drawn by the map view
// 10 px wide in its colour (the start cap's shape at both ends).
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.function.Function;

public final class Polyline {
    private static final float WIDTH_PX = 10;

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void draw(Canvas canvas, Function<LatLng, Point> toScreen) {
        Path path = new Path();
        for (LatLng point : options.getPoints()) {
            Point screen = toScreen.apply(point);
            if (path.isEmpty()) {
                path.moveTo(screen.x, screen.y);
            } else {
                path.lineTo(screen.x, screen.y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(WIDTH_PX);
        paint.setColor(options.getColor());
        if (options.getStartCap() != null) {
            paint.setStrokeCap(options.getStartCap().paintCap);
        }
        canvas.drawPath(path, paint);
    }
}
