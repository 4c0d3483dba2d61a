/*
 * Replacement for the Glide image loader's entry point (not served here): with(activity) hands
 * out a RequestManager for that activity.
 */
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    /**
     * A new manager each call; Glide keeps one per activity.
     */
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
