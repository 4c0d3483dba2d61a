/*
 * Holds the JSON settings that init loads from the app's assets; every getter reads that one
 * object and falls back to a default or an empty object until init has run.
 * BCoreModuleManager.init starts the load.
 */
package com.elvano.bcore.module.config;

import android.content.Context;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * The settings file assets/bcore_config.json, read once.
 */
public class ConfigHandler {
    private static final String CONFIG_FILE = "bcore_config.json";
    private static final ConfigHandler mInstance = new ConfigHandler();
    private JSONObject mConfig;

    public static ConfigHandler getInstance() {
        return mInstance;
    }

    public synchronized void init(Context context) {
        // Only the first call loads; later calls, with any context, return at once, and
        // synchronized keeps two first calls from both reading.
        if (mConfig != null) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            mConfig = new JSONObject(BCoreHttp.read(in));
        } catch (Exception e) {
            BCoreLog.e("can not read " + CONFIG_FILE + ": " + e);
            // A missing or malformed file leaves an empty object, so mConfig is non-null after
            // init and the file is not tried again.
            mConfig = new JSONObject();
        }
    }

    public String getConfigInfo(String key, String def) {
        return mConfig == null ? def : mConfig.optString(key, def);
    }

    public JSONObject getConfig() {
        // Before init a new empty object is returned on each call, so changes made to it are lost.
        return mConfig == null ? new JSONObject() : mConfig;
    }

    public JSONArray getModules() {
        JSONArray modules = getConfig().optJSONArray("modules");
        return modules == null ? new JSONArray() : modules;
    }
}
