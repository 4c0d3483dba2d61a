package com.prilevio.plat.utils;

import android.content.Context;

public class AppUtils {

    /** The app's version name, "" when the package is unknown. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
