/*
 * Builds device facts as JSON through one shared instance. base collects identity, OS, app,
 * locale, screen and network fields from Tools, ToolsShaoSan and Build. toJson returns those as
 * they are, and toJson2 adds memory, storage, battery and three flags. Both catch every exception
 * and return the text {}, so callers get JSON either way.
 */
package com.elvano.analysis.internal;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * The device facts as JSON: toJson the device and app, toJson2 those plus memory, storage, battery
 * and state.
 */
public class DeviceInfo
{
    private static final DeviceInfo mInstance = new DeviceInfo();

    public static DeviceInfo getInstance()
    {
        return mInstance;
    }

    public String toJson(Context context)
    {
        try
        {
            return base(context).toString();
        }
        catch (Exception e)
        {
            return "{}";
        }
    }

    public String toJson2(Context context)
    {
        try
        {
            // root, vpn and notification are stored as the strings 1 and 0, not as booleans.
            return base(context).put("mem_total", Tools.getMemTotalSize(context))
                    .put("mem_available", Tools.getMemAvailableSize(context))
                    .put("rom_total", Tools.getRomTotalSize(context))
                    .put("rom_available", Tools.getRomAvailableSize(context)).put("battery", Tools.getBattery())
                    .put("root", Tools.isRootSystem() ? "1" : "0").put("vpn", Tools.isVpnUsed() ? "1" : "0")
                    .put("notification", Tools.isNotificationEnabled(context) ? "1" : "0").toString();
        }
        catch (Exception e)
        {
            return "{}";
        }
    }

    private JSONObject base(Context context) throws Exception
    {
        // Any exception from a Tools call or a put goes up to the caller, which then returns {}
        // instead of a partial object. country comes from the resources' locale, while language
        // comes from Tools.getLanguage.
        return new JSONObject().put("device_id", ToolsShaoSan.getDeviceId(context)).put("brand", Tools.getBrand())
                .put("factory", Tools.getFactory()).put("model", Build.MODEL)
                .put("os_version", Tools.getAndroidVerion()).put("package", Tools.getPackageName(context))
                .put("version", Tools.getVersionName(context)).put("language", Tools.getLanguage())
                .put("country", context.getResources().getConfiguration().locale.getCountry())
                .put("resolution", Tools.getResolution(context)).put("net_type", Tools.getNetworkType(context))
                .put("net_operator", Tools.getNetOperator(context)).put("phone", Tools.getPhoneNumber(context));
    }
}
