// Stand-in for the Maps SDK's Cap: the shape drawn at a polyline's ends.
package com.google.android.gms.maps.model;

import android.graphics.Paint;

public class Cap {
    final Paint.Cap paintCap;

    Cap(Paint.Cap paintCap) {
        this.paintCap = paintCap;
    }
}
