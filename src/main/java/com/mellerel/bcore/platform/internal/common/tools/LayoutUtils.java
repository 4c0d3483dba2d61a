/*
 * Reads the current display width and height in pixels from the activity's resources.
 */
package com.mellerel.bcore.platform.internal.common.tools;

import android.app.Activity;

public class LayoutUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
