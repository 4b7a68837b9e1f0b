// Stand-in for Glide's CenterCrop: scales a loaded bitmap to fill the view, cropping the overflow.
package com.bumptech.glide.load.resource.bitmap;

public class CenterCrop extends BitmapTransformation {
}
