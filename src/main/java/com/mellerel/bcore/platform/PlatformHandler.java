package com.mellerel.bcore.platform;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.ClassUtils;
import com.mellerel.framework.data.SdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads the login SDK that the platform module's sdk_list names and keeps it with its sdk_id.
 */
public class PlatformHandler {
    /**
     * The module keeps a single loader, and the loaded SDK and its id stay for the process's life.
     */
    private static final PlatformHandler mInstance = new PlatformHandler();
    private PlatformTmp mPlatform;
    private String mLoginSdkId = "";

    public static PlatformHandler getInstance() {
        return mInstance;
    }

    /**
     * The entry's sdk_id and extr go into SdkConfig first, since the SDK reads them when it is
     * created. False when no SDK could be loaded.
     */
    public boolean load(String extr) {
        try {
            // Only the first entry of sdk_list is read; a missing list, entry, jar_name or sdk_id
            // ends the load here.
            JSONObject sdk = new JSONObject(extr).getJSONArray("sdk_list").getJSONObject(0);
            String jarName = sdk.getString("jar_name");
            Map<String, String> values = new HashMap<String, String>();
            JSONObject sdkExtr = sdk.optJSONObject("extr");
            // A missing extr gives the SDK an empty value map.
            for (Iterator<String> it = sdkExtr == null ? null : sdkExtr.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                values.put(key, sdkExtr.optString(key));
            }
            // The id is set before the SDK is created, so it holds even when creation then fails.
            mLoginSdkId = sdk.getString("sdk_id");
            SdkConfig.getInstance().put(jarName, mLoginSdkId, values);
            mPlatform = ClassUtils.getInstance(jarName, PlatformTmp.class);
        } catch (Exception e) {
            BCoreLog.e("platform sdk_list unreadable: " + e);
        }
        // mPlatform is set only by a successful load, so a failed load reports false.
        return mPlatform != null;
    }

    public PlatformTmp getPlatform() {
        return mPlatform;
    }

    public String getLoginSdkId() {
        return mLoginSdkId;
    }
}
