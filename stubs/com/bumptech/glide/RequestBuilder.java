// Stand-in for Glide's RequestBuilder: nothing is fetched over the network here, so a remote image
// shows its placeholder (else nothing); a local Uri (content, file, resource) is shown as it is.
// Crops, transformations and transitions are accepted and not applied.
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder<TranscodeType> {
    private final Object model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        if (options.getPlaceholderId() != 0) {
            placeholderId = options.getPlaceholderId();
        }
        if (options.getErrorId() != 0) {
            errorId = options.getErrorId();
        }
        return this;
    }

    public RequestBuilder<TranscodeType> circleCrop() {
        return this;
    }

    public RequestBuilder<TranscodeType> fitCenter() {
        return this;
    }

    public RequestBuilder<TranscodeType> transform(BitmapTransformation... transformations) {
        return this;
    }

    public RequestBuilder<TranscodeType> transition(DrawableTransitionOptions transition) {
        return this;
    }

    public void into(ImageView view) {
        // Set at once on the calling thread; a String model, even a file path Glide would load,
        // never shows.
        if (model instanceof Uri && !"http".equals(((Uri) model).getScheme()) && !"https".equals(((Uri) model).getScheme())) {
            view.setImageURI((Uri) model);
        } else if (model == null && errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
