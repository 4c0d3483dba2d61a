package com.prilevio.plat.utils;

import android.content.Context;

import com.core.base.utils.ApkInfoUtil;

public class AppUtils {

    /** The app's version name, "" when the package is unknown. */
    public static String getAppVersionName(Context context) {
        // Passes the call straight through. This class adds nothing to the result.
        return ApkInfoUtil.getVersionName(context);
    }
}
