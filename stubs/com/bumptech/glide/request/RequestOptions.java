/*
 * Replacement for Glide's RequestOptions (not served here): the placeholder, error drawable and
 * scale type a load uses; the priority is only kept.
 */
package com.bumptech.glide.request;

import android.widget.ImageView;

import com.bumptech.glide.Priority;

public class RequestOptions {
    public int placeholder, error;
    public ImageView.ScaleType scaleType;
    public Priority priority;

    public RequestOptions centerCrop() {
        // Sets the view's scale type; Glide transforms the bitmap instead.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public RequestOptions centerInside() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }

    public RequestOptions priority(Priority p) {
        priority = p;
        return this;
    }
}
