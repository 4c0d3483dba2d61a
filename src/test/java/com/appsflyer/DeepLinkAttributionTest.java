/*
 * Checks, under Robolectric, how AppsFlyerLib's deliverDeepLink handles successive deep-link
 * payloads and failures. The tests expect entries to be merged into one map, saved as JSON under
 * deeplinkAttribution when a context is registered, and handed to the registered conversion
 * listener. heard records each callback in order: maps for attribution and strings for failures.
 * Because getInstance returns the same object across tests, each test ends by clearing the
 * listener, the context and the preferences.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkAttributionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(AppsFlyerLib.PREFS_NAME, Context.MODE_PRIVATE);
    private final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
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
        // Clears both the context and the listener on the shared instance so the next test starts
        // without them.
        appsFlyer.registerConversionListener(null, null);
        prefs.edit().clear().commit();
    }

    @Test
    public void entriesAreMergedSavedAndHandedOn() throws Exception {
        appsFlyer.registerConversionListener(context, listener);
        appsFlyer.deliverDeepLink(Map.of("media_source", "old", "campaign", "spring"), null);
        appsFlyer.deliverDeepLink(Map.of("media_source", "new", "link", "game://open"), null);

        Map<?, ?> data = (Map<?, ?>) heard.get(1);
        // The listener is expected to receive the same map object both times, updated in place.
        assertSame(heard.get(0), data);
        assertEquals(3, data.size());
        assertEquals("new", data.get("media_source"));
        JSONObject saved = new JSONObject(prefs.getString("deeplinkAttribution", null));
        assertEquals("spring", saved.getString("campaign"));
        assertEquals("game://open", saved.getString("link"));

        // with no context nothing is saved, but the listener still gets the data
        prefs.edit().clear().commit();
        appsFlyer.registerConversionListener(null, listener);
        appsFlyer.deliverDeepLink(Map.of("link", "game://shop"), null);
        assertFalse(prefs.contains("deeplinkAttribution"));
        assertEquals("game://shop", ((Map<?, ?>) heard.get(2)).get("link"));
    }

    @Test
    public void failureIsSavedAndHeardOnlyWithAListener() throws Exception {
        // With a context but no listener, this first delivery only saves campaign spring.
        appsFlyer.registerConversionListener(context, null);
        appsFlyer.deliverDeepLink(Map.of("campaign", "spring"), null);
        prefs.edit().clear().commit();
        // With the saved entry cleared, a failure delivered with no listener must write nothing
        // back.
        appsFlyer.deliverDeepLink(null, "timeout");
        assertFalse(prefs.contains("deeplinkAttribution"));

        appsFlyer.registerConversionListener(context, listener);
        // Once a listener is registered, the test expects a failure to save the merged data held
        // in memory again and to pass the message on.
        appsFlyer.deliverDeepLink(null, "timeout");
        assertEquals("spring", new JSONObject(prefs.getString("deeplinkAttribution", null)).getString("campaign"));
        assertEquals("timeout", heard.get(0));
    }
}
