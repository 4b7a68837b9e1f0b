// Stand-in for Glide's RoundedCorners: rounds a loaded bitmap's corners by a radius in pixels.
package com.bumptech.glide.load.resource.bitmap;

public final class RoundedCorners extends BitmapTransformation {
    /**
     * Any radius is taken; Glide throws for zero or less.
     */
    public RoundedCorners(int roundingRadius) {
    }
}
