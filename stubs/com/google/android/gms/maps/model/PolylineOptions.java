// Stand-in for the Maps SDK's PolylineOptions: the points, colour and end caps of a line to add.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = Color.BLACK;
    /**
     * Both caps stay null until set, whereas the Maps SDK defaults each to a butt cap.
     */
    private Cap startCap;
    private Cap endCap;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions startCap(Cap cap) {
        startCap = cap;
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        endCap = cap;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }
}
