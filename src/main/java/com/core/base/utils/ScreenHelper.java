/*
 * Wraps one activity and answers from its resources' configuration and from its window manager's
 * default display.
 */
package com.core.base.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** The activity's orientation and screen size in pixels, read at each call. */
public class ScreenHelper {
    private final Activity activity;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isPortrait() {
        // Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined both give false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private DisplayMetrics metrics() {
        // A fresh DisplayMetrics is filled on every call, so width and height follow the current
        // rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
