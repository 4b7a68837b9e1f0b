// Stand-in for Glide's BitmapTransformation: a change made to a loaded bitmap.
package com.bumptech.glide.load.resource.bitmap;

public abstract class BitmapTransformation {
}
