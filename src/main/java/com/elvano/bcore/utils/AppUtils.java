package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;

import com.elvano.bcore.module.config.ConfigHandler;

import org.json.JSONObject;

public class AppUtils {

    /** The settings' numeric "channel_id". */
    public static String getChannelId(Context context) {
        // Returns the text, or "0" when the settings have no "channel_id" or have not been read
        // yet.
        return ConfigHandler.getInstance().getConfigInfo("channel_id", "0");
    }

    /** The device's brand, model and Android version as JSON text. */
    public static String getDeviceData() {
        JSONObject data = new JSONObject();
        try {
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("os_version", Build.VERSION.RELEASE);
            // sdk_int goes in as a number, the others as strings.
            data.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (Exception e) {
            // put only throws for non-finite numbers
        }
        return data.toString();
    }
}
