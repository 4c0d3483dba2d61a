/*
 * Exercises AnalysisSDK against the test server and checks what AnalysisAnswers.REPORTS recorded.
 * taken(n) waits until n reports have arrived and the store behind DataHandler is empty, so every
 * assertion sees sends that have finished. Each test starts with REPORTS cleared; activity, until
 * and idle come from LuaTestBase.
 */
package com.elvano.analysis;

import android.content.Intent;
import android.os.Looper;

import com.elvano.analysis.internal.DataHandler;
import com.elvano.analysis.internal.ToolsShaoSan;
import com.elvano.platform.LuaTestBase;
import com.elvano.server.AnalysisAnswers;
import com.elvano.server.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisSDKTest extends LuaTestBase {
    private final AnalysisSDK sdk = AnalysisSDK.getInstance();

    @Before
    public void clear() {
        AnalysisAnswers.REPORTS.clear();
    }

    /** Waits for the server to have taken n events and the store to be empty again; the last one. */
    private JSONObject taken(int n) throws Exception {
        // Waiting for the empty store as well means each event was both sent and removed from
        // storage.
        until(() -> AnalysisAnswers.REPORTS.size() == n && DataHandler.getInstance().load().isEmpty());
        return AnalysisAnswers.REPORTS.get(n - 1);
    }

    @Test
    public void eventIsStoredAndSent() throws Exception {
        // init with true is expected to mark the reports foreign, which the final check reads
        // back.
        sdk.init(activity, true);
        // An empty event id, and a null label in the longer form, are expected to be rejected
        // before anything is stored.
        assertFalse(sdk.reportEvent("", "login", "x"));
        assertFalse(sdk.reportEvent("e1", null, "d", "s", "x"));
        assertTrue(DataHandler.getInstance().load().isEmpty());
        // The next call to this path is refused, so the first send fails; taken(2) still expects
        // both events, so a failed event must stay stored and be sent again.
        StandInServer.refuseNext("/Api/Analysis/Foreign", 0, "busy");
        assertTrue(sdk.reportEvent("e0", "start", null));
        assertTrue(sdk.reportEvent("e1", "login", "d", null, "x"));
        JSONObject event = taken(2);
        assertEquals("e0", AnalysisAnswers.REPORTS.get(0).getString("event_id"));
        // A null stack is expected to arrive as an empty string, giving the double slash in
        // e1/login/d//x/true.
        assertEquals("e1/login/d//x/true", event.getString("event_id") + "/" + event.getString("event_label") + "/"
                + event.getString("description") + "/" + event.getString("stack") + "/" + event.getString("extra")
                + "/" + event.getBoolean("foreign"));
    }

    @Test
    public void customDataLineIsBuiltAndSent() throws Exception {
        sdk.init(activity);
        Map<String, String> map = new HashMap<>(Map.of("game_id", "1001", "role_id", "r9"));
        // Without an eventname key this first call is expected to send nothing, so taken(1) sees
        // only the second call.
        sdk.reportCustomData(activity, "e2", "role", null, null, map);
        map.put("eventname", "level_up");
        sdk.reportCustomData(activity, "e2", "role", null, null, map);
        JSONObject event = taken(1);
        assertFalse(event.getBoolean("foreign"));
        String[] line = event.getString("extra").split("\t");
        // The expected line head is plat, game_id and eventname joined by underscores:
        // plat_1001_level_up.
        assertEquals("plat_1001_level_up", line[0]);
        // The limit of -1 keeps trailing empty fields, so the count can reach 55.
        String[] f = line[1].split("\\|", -1);
        assertEquals(55, f.length);
        // Field 37 should carry role_id r9, field 27 the text 0 and field 38 the text null.
        assertEquals("level_up/1001/" + ToolsShaoSan.getDeviceId(activity) + "/0/r9/null",
                f[0] + "/" + f[1] + "/" + f[5] + "/" + f[27] + "/" + f[37] + "/" + f[38]);
    }

    @Test
    public void onlineTimeCountsOnlyRunningPeriods() throws Exception {
        sdk.init(activity);
        // Stopping first gives the timer a known start before this run is timed.
        sdk.stopTimerReport();
        sdk.startTimerReport("google");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.pauseTimerReport();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        sdk.resumeTimerReport();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        sdk.stopTimerReport();
        // The timer runs 5 s, pauses for 100 s and runs 3 s more, so the reported extra is 5 + 3 =
        // 8 seconds.
        JSONObject event = taken(1);
        assertEquals("online_time/google/8", event.getString("event_id") + "/" + event.getString("event_label") + "/"
                + event.getString("extra"));
    }

    @Test
    public void deviceInfoLogAndVersion() throws Exception {
        sdk.init(activity);
        // A level of 21 on a scale of 50 is 42 percent, the value getDeviceInfo2 should report;
        // getDeviceInfo should carry no battery field.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50));
        // Lets the broadcast be delivered before the device info is read.
        idle();
        JSONObject info = new JSONObject(sdk.getDeviceInfo(activity)), info2 = new JSONObject(sdk.getDeviceInfo2(activity));
        assertEquals(ToolsShaoSan.getDeviceId(activity), info.getString("device_id"));
        assertEquals(info.getString("resolution"), info2.getString("resolution"));
        assertFalse(info.has("battery"));
        assertEquals("42", info2.getString("battery"));
        // setLogEnabled(false) should return true and switch AnalysisLog.allowLog off; logging is
        // turned back on afterwards.
        assertTrue(sdk.setLogEnabled(false));
        assertFalse(AnalysisLog.allowLog);
        sdk.setLogEnabled(true);
        assertTrue(sdk.setLogSendInterval());
        assertEquals("2.1.3", sdk.getVersion());
    }
}
