/*
 * Covers Platform's static helpers that do not go through the login SDK: delivering results to the
 * Lua handler, orientation, opening a URL, network state, window brightness and the log switch.
 * Each test calls a helper directly. It then checks the activity, the window or the Robolectric
 * shadow that the helper changed.
 */
package com.elvano.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformTest extends LuaTestBase {

    @Test
    public void resultsReachTheHandlerUntilItIsUnregistered() throws Exception {
        // defaultCallback feeds the same record that awaitLua reads, keyed by the module and
        // function names.
        Platform.defaultCallback("m", "f", "{\"code\":1}");
        assertEquals(1, awaitLua("m", "f").getInt("code"));
        // Clearing the record makes the emptiness check below see only what happens after
        // unregistering.
        Cocos2dxLuaJavaBridge.CALLS.clear(); // the platform module's init result came first
        Platform.unregisterScriptHandler();
        // With no handler registered, this result must leave no record, even after idle.
        Platform.defaultCallback("m", "f", "{\"code\":2}");
        idle();
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());
        // Handler id 1 must also be gone from RETAINED once unregistered.
        assertFalse(Cocos2dxLuaJavaBridge.RETAINED.contains(1));
    }

    @Test
    public void orientationFollowsTheCall() {
        Platform.setAutoOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        Platform.setLandOrientation();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void openUrlStartsAView() {
        Platform.openURL("https://example.org/page");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/page", intent.getDataString());
    }

    @Test
    public void networkStateTellsNoneWifiAndMobile() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // With no active network, hasNetwork is false and the state is 0.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Platform.hasNetwork());
        assertEquals(0, Platform.getNetworkState());

        // With only mobile present the state is 2. Adding Wi-Fi makes it 1, so Wi-Fi wins when
        // both are present.
        shadowOf(manager).setActiveNetworkInfo(mobile);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        assertTrue(Platform.hasNetwork());
        assertEquals(2, Platform.getNetworkState());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertEquals(1, Platform.getNetworkState());
    }

    @Test
    public void brightnessHalvesOrDoubles() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = 0.4f;
        activity.getWindow().setAttributes(lp);
        // Argument 0 halves the brightness (0.4 to 0.2) and 1 doubles it (0.2 back to 0.4). The
        // idle calls run the posted window change.
        Platform.setActivityBrightness(0);
        idle();
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        Platform.setActivityBrightness(1);
        idle();
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void setLogSilencesAndLogWritesErrors() {
        ShadowLog.clear();
        Platform.log("seen");
        Platform.setLog(false);
        Platform.log("unseen");
        Platform.setLog(true);
        // Only "seen" is logged, at ERROR level, because "unseen" was sent while logging was off.
        // setLog(true) turns logging back on for later tests.
        assertEquals(1, ShadowLog.getLogsForTag(L.TAG).size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(L.TAG).get(0).type);
    }
}
