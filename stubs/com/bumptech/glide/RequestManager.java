// Stand-in for Glide's RequestManager: starts image requests for a URL or a local Uri and clears views.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class RequestManager {
    RequestManager() {
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(url);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return new RequestBuilder<>(uri);
    }

    /** The view drops its image, as when its request is cleared. */
    public void clear(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
