// Stand-in for Glide's RequestOptions: placeholder and error images that a request can apply.
package com.bumptech.glide.request;

public class RequestOptions {
    private int placeholderId;
    private int errorId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
