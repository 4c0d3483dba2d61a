package com.elvano.platform;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.server.StandInServer;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.data.SdkConfig;
import com.prilevio.sdk.out.StandInGama;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlatformModuleTest extends LuaTestBase {
    /**
     * A role template whose account id is filled in with String.format. The other fields are
     * fixed, so tests can compare against r1, Ann, s1 and One.
     */
    private static final String ROLE = "{\"accountId\":\"%s\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\","
            + "\"vipLevel\":\"2\",\"serverId\":\"s1\",\"serverName\":\"One\"}";

    /** Plays a Lua pay for the account and returns the order id the game was told. */
    private static String order(String accountId) throws Exception {
        Platform.invoke("platform", "onEnterGame", String.format(ROLE, accountId));
        Platform.invoke("platform", "pay", "{\"amount\":\"4.99\",\"productId\":\"gem_1\",\"productName\":\"Gems\",\"customData\":\"c1\"}");
        // The order result arrives under getOrderId before any pay result. Its msg holds the order
        // as JSON text, and its data holds the order id that callers check later.
        JSONObject order = awaitLua("platform", "getOrderId");
        assertEquals(1, order.getInt("code"));
        assertEquals("4.99", new JSONObject(order.getString("msg")).getString("amount"));
        return order.getString("data");
    }

    @Test
    public void permissionResultsOfTheGameReachTheLoginSdk() {
        // Grant results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so only CAMERA
        // should reach the granted list.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE"}, new int[]{0, -1});
        assertEquals(Arrays.asList("android.permission.CAMERA"), StandInGama.GRANTED);
    }

    @Test
    public void initReachesLuaAndIsReplayedToALaterHandler() throws Exception {
        for (String module : new String[]{"platform", "mobpushsdk", "mobsharesdk", "social"}) {
            // All four modules must already be registered by the activity's setup.
            assertNotNull(module, BCoreModuleManager.getInstance().getModule(module));
        }
        assertEquals(1, awaitLua("platform", "init").getInt("code"));
        // The privacy URL reaches preferences only after some delay, so the test polls for it
        // before reading the version.
        until(() -> PreferenceTools.getString(activity, "privacy").endsWith("/agreement/privacy"));
        assertEquals("v1.0.1", PreferenceTools.getString(activity, "privacyVersion"));

        // After handler 2 is registered and melleRelInit runs again, the init result must arrive
        // once more.
        Platform.unregisterScriptHandler();
        Platform.registerScriptHandler(2);
        Platform.melleRelInit();
        assertEquals(1, awaitLua("platform", "init").getInt("code"));
    }

    @Test
    public void loginIsVerifiedAtTheServer() throws Exception {
        Platform.invoke("platform", "login", "{}");
        JSONObject login = awaitLua("platform", "login");
        assertEquals(1, login.getInt("code"));
        // The verify answer is JSON text in msg. Its data.game_id is 1001.
        assertEquals("1001", new JSONObject(login.getString("msg")).getJSONObject("data").getString("game_id"));
        // The stats reporter hears the user id, not the login token.
        assertTrue(ShadowLog.getLogsForTag(BCoreLog.TAG).stream().anyMatch(l -> l.msg.startsWith("stats LoginVerify (调用登录验证接口): 10001 {")));

        // nextLogin("fb") makes the next login a third-party one. Its msg carries
        // thridPlatformLogin.data.fb and status 1.
        StandInGama.nextLogin("fb");
        Platform.invoke("platform", "login", "{}");
        JSONObject fb = new JSONObject(awaitLua("platform", "login").getString("msg"));
        assertTrue(fb.getJSONObject("thridPlatformLogin").getJSONObject("data").getString("fb").startsWith("fb"));
        assertEquals(1, fb.getInt("status"));
    }

    @Test
    public void logoutExitAndLogoutType() throws Exception {
        Platform.invoke("platform", "logout", "{}");
        // Logout reports 109 in data and exit reports 105 in code. getLogoutType returns 113
        // directly, without going through Lua.
        assertEquals(109, awaitLua("platform", "logout").getInt("data"));
        Platform.invoke("platform", "exit", "{}");
        assertEquals(105, awaitLua("platform", "exit").getInt("code"));
        assertEquals(113, Platform.invokeInt("platform", "getLogoutType", "{}"));
    }

    @Test
    public void payOrdersAtTheServerOrTakesTheOtherPay() throws Exception {
        order("u-pay");
        assertTrue(StandInGama.setPaid());
        assertEquals("pay_finish", awaitLua("platform", "pay").getString("msg"));

        // has_other_pay takes effect only after init fetches the product config again, hence the
        // poll on the GamaImpl config map.
        StandInServer.PRODUCT_CONFIG.put("has_other_pay", "1");
        try {
            Platform.invoke("platform", "init", "{}");
            until(() -> "1".equals(SdkConfig.getInstance().getMapByName("com.mellerel.forgama.GamaImpl").get("has_other_pay")));
            Platform.invoke("platform", "pay", "{\"amount\":\"1\",\"productId\":\"gem_2\"}");
            // Runs the posted other-pay work before setPaid completes it.
            idle();
            assertTrue(StandInGama.setPaid());
            JSONObject pay = awaitLua("platform", "pay");
            assertEquals("other_pay_finish", pay.getString("msg"));
            assertEquals(1, pay.getInt("code"));
        } finally {
            // Removed in finally, so later tests see the default config even when an assertion
            // fails.
            StandInServer.PRODUCT_CONFIG.remove("has_other_pay");
        }
    }

    @Test
    public void roleEventsReachTheLoginSdk() throws Exception {
        Platform.invoke("platform", "onCreateRole", String.format(ROLE, "u-role"));
        Platform.invoke("platform", "onLevelUp", "{\"roleLevel\":\"4\"}");
        idle();
        // The level (4) comes from onLevelUp and the other fields from onCreateRole. vipLevel 2 is
        // fourth in the list.
        assertEquals(Arrays.asList("r1", "Ann", "4", "2", "s1", "One"), StandInGama.role);
    }

    @Test
    public void orderChecksReportTheServersAnswer() throws Exception {
        String orderId = order("u-check");
        String check = "{\"orderId\":\"" + orderId + "\",\"userId\":\"u-check\"}";
        Platform.invoke("platform", "orderFinishCheck", check);
        // Until the server marks the order paid, the check answers 0. After StandInServer.setPaid
        // it answers 1.
        assertEquals(0, awaitLua("platform", "orderFinishCheck").getInt("code"));
        StandInServer.setPaid(orderId);
        Platform.invoke("platform", "orderFinishCheck", check);
        assertEquals(1, awaitLua("platform", "orderFinishCheck").getInt("code"));
        Platform.invoke("platform", "orderListCheck", "{\"configId\":\"2001\",\"userId\":\"u-check\"}");
        assertTrue(awaitLua("platform", "orderListCheck").getString("data").contains(orderId));

        String enquiry = "{\"gameId\":\"1001\",\"configId\":\"2001\",\"orderId\":\"" + orderId + "\"}";
        // getOrderList and consumeOrder return their answers as strings. Once consumeOrder reports
        // status 1, the order is no longer listed.
        assertTrue(Platform.invokeString("platform", "getOrderList", enquiry).contains(orderId));
        assertEquals(1, new JSONObject(Platform.invokeString("platform", "consumeOrder", enquiry)).getInt("status"));
        assertFalse(Platform.invokeString("platform", "getOrderList", enquiry).contains(orderId));
    }

    @Test
    public void cancelAndServerRefusalsReachLuaWithTheirCode() throws Exception {
        // A null next login stands for a cancelled login, which reaches Lua as -10105.
        StandInGama.nextLogin(null);
        Platform.invoke("platform", "login", "{}");
        assertEquals(-10105, awaitLua("platform", "login").getInt("code"));

        // refuseNext makes the next request on that path fail with the given code and message. The
        // login result passes both through unchanged.
        StandInServer.refuseNext("/Api/Login/Verify", 429, "too many");
        Platform.invoke("platform", "login", "{}");
        JSONObject login = awaitLua("platform", "login");
        assertEquals(429, login.getInt("code"));
        assertEquals("too many", login.getString("msg"));

        Platform.invoke("platform", "onEnterGame", String.format(ROLE, "u-refused"));
        StandInServer.refuseNext("/Api/Pays/Order", 3, "out of stock");
        Platform.invoke("platform", "pay", "{\"amount\":\"2\",\"productId\":\"gem_3\"}");
        JSONObject pay = awaitLua("platform", "pay");
        assertEquals(3, pay.getInt("code"));
        // For pay, the refusal message is nested one level down, inside the JSON text of msg.
        assertEquals("out of stock", new JSONObject(pay.getString("msg")).getString("msg"));
    }
}
