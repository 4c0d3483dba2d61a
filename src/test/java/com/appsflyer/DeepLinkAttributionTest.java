package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkAttributionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(AppsFlyerLib.PREFS_NAME, Context.MODE_PRIVATE);
    private final List<Object> heard = new ArrayList<Object>();
    private final AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            heard.add(attributionData);
        }

        public void onAttributionFailure(String errorMessage) {
            heard.add(errorMessage);
        }
    };

    @After
    public void clear() {
        AppsFlyerLib.ͺ = null;
        prefs.edit().clear().commit();
    }

    @Test
    public void entriesAreMergedSavedAndHandedOn() throws Exception {
        AppsFlyerLib.ͺ = listener;
        Map<String, String> data = new HashMap<String, String>();
        data.put("media_source", "old");
        data.put("campaign", "spring");
        Map<String, String> incoming = new HashMap<String, String>();
        incoming.put("media_source", "new");
        incoming.put("link", "game://open");
        new AppsFlyerLib$1(null, data, new WeakReference<Context>(context)).ˎ(incoming);

        assertEquals(3, data.size());
        assertEquals("new", data.get("media_source"));
        JSONObject saved = new JSONObject(prefs.getString("deeplinkAttribution", null));
        assertEquals("spring", saved.getString("campaign"));
        assertEquals("game://open", saved.getString("link"));
        assertSame(data, heard.get(0));

        // once the context is gone nothing is saved, but the listener still gets the data
        prefs.edit().clear().commit();
        new AppsFlyerLib$1(null, data, new WeakReference<Context>(null)).ˎ(incoming);
        assertFalse(prefs.contains("deeplinkAttribution"));
        assertSame(data, heard.get(1));
    }

    @Test
    public void failureIsSavedAndHeardOnlyWithAListener() throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        data.put("campaign", "spring");
        AppsFlyerLib$1 callback = new AppsFlyerLib$1(null, data, new WeakReference<Context>(context));
        callback.ˋ("timeout");
        assertFalse(prefs.contains("deeplinkAttribution"));

        AppsFlyerLib.ͺ = listener;
        callback.ˋ("timeout");
        assertEquals("spring", new JSONObject(prefs.getString("deeplinkAttribution", null)).getString("campaign"));
        assertEquals("timeout", heard.get(0));
    }
}
