/*
 * Callback that merges newly received key/value pairs into a shared attribution map, saves that
 * map as JSON under "deeplinkAttribution" through a weakly held Context, and passes it on. On
 * success the merged map goes to AppsFlyerLib.access$5000; on failure the unchanged map is saved
 * and the error is passed to AppsFlyerLib.ͺ.onAttributionFailure.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.a {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    /**
     * Held weakly so this callback does not keep the Context alive; saving is skipped once the
     * Context has been collected.
     */
    private WeakReference contextReference;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextReference) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextReference = contextReference;
    }

    @Override
    public final void ˎ(Map<String, String> map) {
        // Incoming keys overwrite existing entries with the same name, and the shared map is
        // changed in place.
        for (String key : map.keySet()) {
            this.attributionData.put(key, map.get(key));
        }
        saveDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.access$5000(this.attributionData);
    }

    @Override
    public final void ˋ(String error) {
        // When AppsFlyerLib.ͺ is null, nothing is saved or reported, so the failure is dropped.
        if (AppsFlyerLib.ͺ != null) {
            saveDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.ͺ.onAttributionFailure(error);
        }
    }

    // Stores the attribution data as JSON while the context is still alive.
    private void saveDeepLinkAttribution(Map<String, String> map) {
        Context context = (Context) this.contextReference.get();
        if (context != null) {
            AppsFlyerLib.access$4600(context, "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
