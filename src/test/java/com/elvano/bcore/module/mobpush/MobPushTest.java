/*
 * Checks that the Lua-facing mobpushsdk module passes each Lua call to MobPush and posts results
 * back to Lua. Each test drives the module through Platform.invoke with a JSON string and lets
 * queued work run with idle. It then reads either the result Lua gets through awaitLua or the
 * static fields MobPush holds. Push is registered before every test. MobPush's fields are static
 * and can keep values from other tests, so some tests reset the fields they assert on first.
 * Results carry a code and a data part.
 */
package com.elvano.bcore.module.mobpush;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.elvano.example.GameActivity;
import com.elvano.platform.LuaTestBase;
import com.elvano.platform.Platform;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MobPushTest extends LuaTestBase {
    /**
     * Module name used by every invoke and awaitLua in this class.
     */
    private static final String M = "mobpushsdk";

    @Before
    public void register() {
        // The empty JSON object registers with no options, so every test starts with push
        // registered.
        Platform.invoke(M, "registerPush", "{}");
        idle();
    }

    /** Calls func from Lua and takes its result named result; earlier results are dropped. */
    private static JSONObject lua(String func, String params, String result) throws Exception {
        Cocos2dxLuaJavaBridge.CALLS.clear();
        Platform.invoke(M, func, params);
        // The result name can differ from func: unBindUser answers as UnBind and cleanTags as
        // deleteTags.
        return awaitLua(M, result);
    }

    /**
     * Used where the effect is checked on MobPush's own state rather than on a Lua result; idle
     * runs the queued work so that state is set before the assertion.
     */
    private static void call(String func, String params) {
        Platform.invoke(M, func, params);
        idle();
    }

    @Test
    public void deliveredNotificationReachesLua() throws Exception {
        // The extras map comes back as data.extrasMap next to title and content, and code 0 marks
        // success.
        MobPush.deliverNotification("Hi", "Come back", new HashMap<String, String>(Collections.singletonMap("k", "v")));
        JSONObject r = awaitLua(M, "receiveRemoteNotification");
        assertEquals(0, r.getInt("code"));
        assertEquals("Hi", r.getJSONObject("data").getString("title"));
        assertEquals("Come back", r.getJSONObject("data").getString("content"));
        assertEquals("v", r.getJSONObject("data").getJSONObject("extrasMap").getString("k"));
    }

    @Test
    public void aliasIsBoundReadAndUnbound() throws Exception {
        // The alias sent as osdk_user_id comes back as data.alias from the bind and from the read
        // that follows.
        assertEquals("u1", lua("bindUser", "{\"osdk_user_id\":\"u1\"}", "bindUser").getJSONObject("data").getString("alias"));
        assertEquals("u1", lua("getBindUserId", "{}", "getBindUserId").getJSONObject("data").getString("alias"));
        // Unbinding still reports the alias it removed, and a later read has no alias key at all.
        JSONObject r = lua("unBindUser", "{}", "UnBind");
        assertEquals(0, r.getInt("code"));
        assertEquals("u1", r.getJSONObject("data").getString("alias"));
        assertFalse(lua("getBindUserId", "{}", "getBindUserId").getJSONObject("data").has("alias"));
    }

    @Test
    public void registrationIdReachesLua() throws Exception {
        JSONObject r = lua("getRegistrationId", "{}", "getRegistrationId");
        assertEquals(0, r.getInt("code"));
        // The test supplies no id, so it only requires a non-empty string in data.
        assertFalse(r.getString("data").isEmpty());
    }

    @Test
    public void localNotificationsAreAddedRemovedAndCleared() throws Exception {
        // Notifications are keyed by the integer form of the string identifier: "7" is stored
        // under key 7, and fireDate 1700000000000 is stored unchanged as timestamp.
        JSONObject r = lua("addLocalNotification", "{\"alertTitle\":\"T\",\"alertBody\":\"B\",\"isAlarm\":\"0\",\"identifier\":\"7\",\"fireDate\":\"1700000000000\"}", "addLocalNotification");
        assertEquals(0, r.getInt("code"));
        assertEquals("7", r.getJSONObject("data").getString("identifier"));
        lua("addLocalNotification", "{\"alertTitle\":\"T\",\"alertBody\":\"B\",\"isAlarm\":\"1\",\"identifier\":\"8\",\"fireDate\":\"1700000000000\"}", "addLocalNotification");
        assertEquals(1700000000000L, MobPush.localNotifications.get(7).timestamp);
        // isAlarm sets voice: "0" gives false and "1" gives true.
        assertFalse(MobPush.localNotifications.get(7).voice);
        assertTrue(MobPush.localNotifications.get(8).voice);
        // Removal takes only the given identifier, leaving 8; clearing then empties the map.
        call("removeLocalNotification", "{\"identifier\":\"7\"}");
        assertFalse(MobPush.localNotifications.containsKey(7));
        assertTrue(MobPush.localNotifications.containsKey(8));
        call("clearLocalNotifications", "{}");
        assertTrue(MobPush.localNotifications.isEmpty());
    }

    @Test
    public void controlsReachMobPush() {
        // These static fields may hold values from other tests, so they are reset first; the later
        // assertions then prove that the calls set them.
        MobPush.notifyIcon = 0;
        MobPush.clickNotificationToLaunchMainActivity = null;
        // The four string fields become ints in the order start hour, start minute, end hour, end
        // minute.
        call("setSilenceTime", "{\"startHour\":\"22\",\"startMinute\":\"30\",\"endHour\":\"7\",\"endMinute\":\"0\"}");
        assertArrayEquals(new int[]{22, 30, 7, 0}, MobPush.silenceTime);
        call("stopPush", "{}");
        // invokeBool reads the state synchronously, which only works because call has already run
        // the stop or restart with idle.
        assertTrue(Platform.invokeBool(M, "isPushStopped", "{}"));
        call("restartPush", "{}");
        assertFalse(Platform.invokeBool(M, "isPushStopped", "{}"));
        call("setNotifyIcon", "{\"icon\":\"push_icon\"}");
        // The icon name is resolved to the drawable resource of that name.
        assertEquals(com.prilevio.sdk.R.drawable.push_icon, MobPush.notifyIcon);
        // These setters take no parameters; two of them set their flag to TRUE and the launch flag
        // becomes FALSE.
        call("setShowBadge", "{}");
        assertEquals(Boolean.TRUE, MobPush.showBadge);
        call("setAppForegroundHiddenNotification", "{}");
        assertEquals(Boolean.TRUE, MobPush.appForegroundHiddenNotification);
        call("setClickNotificationToLaunchMainActivity", "{}");
        assertEquals(Boolean.FALSE, MobPush.clickNotificationToLaunchMainActivity);
    }

    @Test
    public void tagsAreAddedDeletedReadAndCleaned() throws Exception {
        // Add and delete answer with the tags they were given, so getTags shows the rest: a and b
        // minus a leaves b.
        assertEquals("[\"a\",\"b\"]", lua("addTags", "{\"tags\":[\"a\",\"b\"]}", "addTags").getJSONObject("data").getJSONArray("tags").toString());
        assertEquals("[\"a\"]", lua("deleteTags", "{\"tags\":[\"a\"]}", "deleteTags").getJSONObject("data").getJSONArray("tags").toString());
        assertEquals("[\"b\"]", lua("getTags", "{}", "getTags").getJSONObject("data").getJSONArray("tags").toString());
        // cleanTags answers with the tags it removed, after which the list is empty.
        assertEquals("[\"b\"]", lua("cleanTags", "{}", "deleteTags").getJSONObject("data").getJSONArray("tags").toString());
        assertEquals("[]", lua("getTags", "{}", "getTags").getJSONObject("data").getJSONArray("tags").toString());
    }

    @Test
    public void openingANotificationStartsThisApp() {
        // The host's part: its game activity is the launcher of the package.
        ComponentName game = new ComponentName(activity, GameActivity.class);
        // Registering this filter makes GameActivity the MAIN/LAUNCHER activity of the package,
        // which the started intent is compared against.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);
        // Extras may be null here; opening the returned message must start that launcher activity.
        MobPushNotifyMessage message = MobPush.deliverNotification("Hi", "Come back", null);
        MobPush.openNotification(message);
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void badParamsGiveNoResultAndChangeNothing() {
        // Seeds the map with one default notification, whose key is 0, so the final check shows
        // nothing was added or removed.
        MobPush.clearLocalNotifications();
        MobPush.addLocalNotification(new com.mob.pushsdk.MobPushLocalNotification());
        MobPush.silenceTime = null;
        Cocos2dxLuaJavaBridge.CALLS.clear();
        // Each call lacks or garbles one field: no user id, no fireDate, no identifier, or a
        // non-numeric hour.
        call("bindUser", "{}");
        call("addLocalNotification", "{\"alertTitle\":\"T\",\"alertBody\":\"B\",\"isAlarm\":\"0\",\"identifier\":\"9\"}");
        call("removeLocalNotification", "{}");
        call("setSilenceTime", "{\"startHour\":\"late\",\"startMinute\":\"0\",\"endHour\":\"7\",\"endMinute\":\"0\"}");
        // None of these calls may post a Lua result, and the seeded state must stay as it was.
        assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());
        assertEquals(Collections.singleton(0), MobPush.localNotifications.keySet());
        assertEquals(null, MobPush.silenceTime);
    }
}
