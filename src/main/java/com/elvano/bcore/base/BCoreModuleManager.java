/*
 * Reads the module list from the settings through ConfigHandler, creates each entry's class by its
 * "jar_name", and keeps the created modules by name in settings order. Each module gets
 * attachBaseContext and, unless forbidden, appOnCreate while the list is built; only after all are
 * created does every kept module get init with the same listener. setModuleForbid has to be called
 * before init to keep a module out.
 */
package com.elvano.bcore.base;

import android.app.Activity;

import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brings up the modules that the settings list and finds them by name; a module that forbids
 * itself while attaching is kept out.
 */
public class BCoreModuleManager {
    private static final BCoreModuleManager mInstance = new BCoreModuleManager();
    /**
     * Keyed by getModuleName; a later entry with the same name replaces the earlier module but
     * keeps the first position.
     */
    private final Map<String, BCoreModule> mModules = new LinkedHashMap<String, BCoreModule>();
    private final Set<String> mForbidden = new HashSet<String>();
    private Activity mActivity;

    public static BCoreModuleManager getInstance() {
        return mInstance;
    }

    public void init(Activity activity, OnModuleListener listener) {
        mActivity = activity;
        ConfigHandler.getInstance().init(activity);
        JSONArray list = ConfigHandler.getInstance().getModules();
        // Cleared on each init so a second init rebuilds the map from the settings; the forbidden
        // set is kept.
        mModules.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            // A null from ClassUtils, when the class cannot be made as a BCoreModule, skips the
            // entry.
            BCoreModule module = ClassUtils.getInstance(entry.optString("jar_name"), BCoreModule.class);
            if (module == null) {
                continue;
            }
            // This runs before the forbidden check because the name only comes from the created
            // instance, so a forbidden module still gets this call but nothing after it.
            module.attachBaseContext(activity.getApplication(), activity, entry.optString("extr", "{}"));
            if (mForbidden.contains(module.getModuleName())) {
                BCoreLog.w("module forbidden: " + module.getModuleName());
                continue;
            }
            mModules.put(module.getModuleName(), module);
            module.appOnCreate(activity);
        }
        for (BCoreModule module : mModules.values()) {
            BCoreLog.d("init module " + module.getModuleName() + " " + module.getModuleVersion());
            // Each module gets its own empty data map.
            module.init(activity, new HashMap<String, String>(), listener);
        }
    }

    public void setModuleForbid(String moduleName) {
        mForbidden.add(moduleName);
    }

    public BCoreModule getModule(String moduleName) {
        return mModules.get(moduleName);
    }

    public List<BCoreModule> getModules() {
        return new ArrayList<BCoreModule>(mModules.values());
    }

    public Activity getActivity() {
        return mActivity;
    }
}
