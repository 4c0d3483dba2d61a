package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Each loaded SDK's sdk_id and extr values, by class name. The map of a class stays the same
 * object for the life of the process, so a holder keeps seeing every later value put into it.
 */
public class SdkConfig {
    private static final SdkConfig mInstance = new SdkConfig();
    private final Map<String, Map<String, String>> mMaps = new HashMap<String, Map<String, String>>();
    private final Map<String, String> mSdkIds = new HashMap<String, String>();

    public static SdkConfig getInstance() {
        return mInstance;
    }

    /**
     * Values are merged into the class's map: equal keys are overwritten and the others kept. The
     * sdk id is replaced outright.
     */
    public synchronized void put(String className, String sdkId, Map<String, String> values) {
        mSdkIds.put(className, sdkId);
        getMapByName(className).putAll(values);
    }

    /**
     * The map is created on first request, so this never returns null, and an early holder sees
     * values put later.
     */
    public synchronized Map<String, String> getMapByName(String className) {
        Map<String, String> map = mMaps.get(className);
        if (map == null) {
            map = new HashMap<String, String>();
            mMaps.put(className, map);
        }
        return map;
    }

    /**
     * null until put has run for this class name.
     */
    public synchronized String getSdkIdByName(String className) {
        return mSdkIds.get(className);
    }
}
