/*
 * Picks a device id: the ANDROID_ID when there is one, or else a random UUID stored in preferences
 * under device_id so it stays the same across launches.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.utils.ApkInfoUtil;
import com.mellerel.framework.constant.PreferenceTools;

import java.util.UUID;

public class DeviceUtil {

    /** ANDROID_ID; where there is none, a random id kept in the preferences. */
    public static String getDeviceID(Context context) {
        String id = ApkInfoUtil.getAndroidId(context);
        if (TextUtils.isEmpty(id)) {
            id = PreferenceTools.getString(context, "device_id");
            // A new id is made only when no ANDROID_ID and no saved id exist; later calls read the
            // saved value back.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PreferenceTools.saveString(context, "device_id", id);
            }
        }
        return id;
    }

    /**
     * Gives the same result as getDeviceID.
     */
    public static String getDeviceIDNew(Context context) {
        return getDeviceID(context);
    }
}
