// Stand-in for Glide's entry point: hands out a request manager for a context, view or fragment.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class Glide {
    private Glide() {
    }

    /**
     * Tied to no lifecycle, unlike Glide's managers.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }

    public static RequestManager with(Fragment fragment) {
        return new RequestManager();
    }
}
