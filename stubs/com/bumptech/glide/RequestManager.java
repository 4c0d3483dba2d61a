/*
 * Replacement for Glide's RequestManager (not served here): load(url) starts a RequestBuilder.
 */
package com.bumptech.glide;

import android.app.Activity;

public class RequestManager {
    final Activity mActivity;

    RequestManager(Activity activity) {
        mActivity = activity;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(this, url);
    }
}
