// Stand-in for the Maps SDK's SquareCap: a polyline end squared off half the line width past the point.
package com.google.android.gms.maps.model;

import android.graphics.Paint;

public final class SquareCap extends Cap {
    public SquareCap() {
        super(Paint.Cap.SQUARE);
    }
}
