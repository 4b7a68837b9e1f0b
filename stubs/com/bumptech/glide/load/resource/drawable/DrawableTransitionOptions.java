// Stand-in for Glide's DrawableTransitionOptions: how a loaded image replaces the placeholder.
package com.bumptech.glide.load.resource.drawable;

public final class DrawableTransitionOptions {
    private DrawableTransitionOptions() {
    }

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
