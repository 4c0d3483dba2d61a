/*
 * Checks GServerSDK's server list and game role calls against StandInServer, with every callback
 * going to one Answer object. Each callback stores its answer in a volatile field; take waits for
 * it and clears it, so each callback call in a test is followed by one take. setUp starts the
 * server and clears the config's app id and GSDBUtil's instance by reflection. It also sets the
 * update interval to zero, so queries go to the server unless a test raises it. Role uploads are
 * checked through GServerAnswers.ROLES, keyed by game, op, user, server and role id.
 */
package com.elvano.gserver;

import android.content.Context;

import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.utils.GSDBUtil;
import com.elvano.server.GServerAnswers;
import com.elvano.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

import static com.elvano.platform.LuaTestBase.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GServerSDKTest {
    /**
     * Paths whose next answer a test can refuse with StandInServer.refuseNext.
     */
    private static final String LIST = "/server/queryServerList", ROLES = "/gameRole/queryGameRoleList", UPLOAD = "/gameRole/batchUpdateGameRoles";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final GServerSDK sdk = GServerSDK.getInstance();
    private final Answer back = new Answer();
    /**
     * volatile so that take's polling sees a write made on any thread.
     */
    private volatile Object answer;

    /** Keeps the last answer of any callback: roles, "total list", a failure code, or "ok code" of a delete. */
    private class Answer implements GSRolesCallBack, GServerCallBack, GSDeleteCallBack {
        public void onSuccess(List<String> roles) { answer = roles; }
        /**
         * A total of 3 and a list print as "3 [...]", which the server tests compare against.
         */
        public void onSuccess(int total, List<String> data) { answer = total + " " + data; }
        public void onFailure(int code, String msg) { answer = code; }
        public void onComplete(boolean success, int code, String msg) { answer = success + " " + code; }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start(ctx);
        // the singletons outlive a test: no credentials, and the database of this test's files
        set(GSConfig.getInstance(), "mAppId", null);
        set(null, "instance", null);
        // Interval 0 makes each role query ask the server; tests that want the local rows raise
        // it.
        sdk.setUpdateInterval(0);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // A null target means a static field of GSDBUtil; otherwise the field is looked up on the
        // target's own class.
        Field f = (target == null ? GSDBUtil.class : target.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private Object take() throws Exception {
        // Waits for any callback and then clears answer, so the next take cannot see this result
        // again.
        until(() -> answer != null);
        Object a = answer;
        answer = null;
        return a;
    }

    private static GSGameRole role(String user, String server, String id) {
        GSGameRole r = new GSGameRole();
        r.setGameId("g");
        r.setOpId("op");
        r.setUserId(user);
        r.setServerId(server);
        r.setRoleId(id);
        r.setRoleName("name-" + id);
        r.setGrade(1);
        return r;
    }

    /**
     * Builds the key the server stores roles under, for example g|op|u4|1|c.
     */
    private static JSONObject onServer(GSGameRole r) {
        return GServerAnswers.ROLES.get("g|op|" + r.getUserId() + "|" + r.getServerId() + "|" + r.getRoleId());
    }

    /**
     * Returns the printed role list, "[]" when it is empty.
     */
    private String roles(String user) throws Exception {
        sdk.queryGameRoles(ctx, "g", "op", "og", user, back);
        return take().toString();
    }

    @Test
    public void initGatesTheRoleCallsAndTheIntervalAnswersFromTheLocalRows() throws Exception {
        // Before a successful init, role queries answer -615, and init with an empty app id
        // returns false and changes nothing.
        sdk.queryGameRoles(ctx, "g", "op", "og", "u1", back);
        assertEquals(-615, take());
        assertFalse(sdk.init("", "key"));
        sdk.queryGameRoles(ctx, "g", "op", "og", "u1", back);
        assertEquals(-615, take());
        assertTrue(sdk.init("app", "key"));
        // With interval 60 the next query is answered from local rows, so the refusal queued for
        // ROLES stays unused until the interval is back to 0; that query then fails with -1.
        sdk.setUpdateInterval(60);
        assertEquals("[]", roles("u1"));
        StandInServer.refuseNext(ROLES, 0, "down");
        assertEquals("[]", roles("u1")); // within the interval: the server is not asked
        sdk.setUpdateInterval(0);
        sdk.queryGameRoles(ctx, "g", "op", "og", "u1", back);
        assertEquals(-1, take());
    }

    @Test
    public void serversComeFromTheServerThenTheCacheAndTheCacheOnAFailure() throws Exception {
        // The server lists three servers. The query with 2 and 2 returns total 3 but only server
        // 3, the second group of two.
        sdk.queryGameServers(ctx, "gs", "op", "og", back);
        String all = (String) take();
        assertTrue(all, all.startsWith("3 [{") && all.contains("\"server_name\":\"server 3\""));
        sdk.queryGameServers(ctx, "gs", "op", "og", 2, 2, back, null);
        assertEquals("3 [{\"server_id\":\"3\",\"server_name\":\"server 3\",\"game_id\":\"gs\"}]", take());
        StandInServer.refuseNext(LIST, 0, "down");
        sdk.queryGameServers(ctx, "gs", "op", "og", back);
        assertEquals(all, take()); // fresh cache: the refusal waits for the next query
        JSONArray columns = new JSONArray().put("server_name");
        // A query that names columns goes to the server, takes the queued refusal and fails with
        // -1.
        sdk.queryGameServers(ctx, "gs", "op", "og", back, columns);
        assertEquals(-1, take());
        // Setting result_time to 0 in the gsdkv2_d database makes the cached list stale, so the
        // next query asks the server; when refused, it still answers with the cached list.
        ctx.openOrCreateDatabase("gsdkv2_d", 0, null).execSQL("UPDATE GSDBServerResult SET result_time = 0");
        StandInServer.refuseNext(LIST, 0, "down");
        sdk.queryGameServers(ctx, "gs", "op", "og", back);
        assertEquals(all, take());
        // A column query returns the named column plus server_id, with server 1 first.
        sdk.queryGameServers(ctx, "gs", "op", "og", back, columns);
        assertTrue(((String) take()).startsWith("3 [{\"server_name\":\"server 1\",\"server_id\":\"1\"}"));
    }

    @Test
    public void rolesOfTheServerAndTheLocalRowsWithTheirServers() throws Exception {
        sdk.init("app", "key");
        // Role a exists only on the server; role b is created locally on server 2 with time 0.
        GServerAnswers.ROLES.put("g|op|u3|1|a", new JSONObject("{gameId:g,opId:op,userId:u3,serverId:'1',roleId:a,roleName:A,grade:9,loginTime:100}"));
        sdk.createRole(ctx, 0, role("u3", "2", "b"));
        String all = roles("u3");
        // The merged list starts with the server's role, includes the local one, and each role has
        // serverInfo taken from the server list.
        assertTrue(all, all.startsWith("[{\"gameId\":\"g\",\"opId\":\"op\",\"userId\":\"u3\",\"serverId\":\"1\",\"roleId\":\"a\",\"roleName\":\"A\"")
                && all.contains("\"roleId\":\"b\",\"roleName\":\"name-b\"") && all.contains("\"serverInfo\":{\"server_id\":\"2\",\"server_name\":\"server 2\""));
        // Returns role a with loginTime 100; its serverInfo holds only the asked column plus
        // server_id, and unset times print as 0.
        sdk.queryLastLogin(ctx, "g", "op", "og", "u3", new JSONArray().put("server_name"), back);
        assertEquals("[{\"gameId\":\"g\",\"opId\":\"op\",\"userId\":\"u3\",\"serverId\":\"1\",\"roleId\":\"a\",\"roleName\":\"A\",\"grade\":9,"
                + "\"vipGrade\":0,\"loginTime\":100,\"createTime\":0,\"modifyTime\":0,\"serverInfo\":{\"server_name\":\"server 1\",\"server_id\":\"1\"}}]", take().toString());
        // An empty user id fails with -604.
        sdk.queryLastLogin(ctx, "g", "op", "og", "", null, back);
        assertEquals(-604, take());
    }

    @Test
    public void createdAndUpdatedRolesAreStoredAndUploadedAndAFailedUploadWaits() throws Exception {
        sdk.init("app", "key");
        GSGameRole c = role("u4", "1", "c"), d = role("u4", "1", "d");
        // The first upload is refused, so the test waits for the left pending log under Framework
        // and checks that c is not on the server.
        StandInServer.refuseNext(UPLOAD, 0, "down");
        sdk.createRole(ctx, 1700000000000L, c);
        until(() -> ShadowLog.getLogsForTag("Framework").stream().anyMatch(l -> l.msg.contains("left pending")));
        assertEquals(null, onServer(c));
        // After d is created both reach the server, so the refused upload of c stayed pending
        // rather than being lost.
        sdk.createRole(ctx, 0, d);
        until(() -> onServer(c) != null && onServer(d) != null);
        // A create time of 1700000000000 in milliseconds is uploaded as 1700000000, divided by
        // 1000.
        assertEquals(1700000000L, onServer(c).getLong("createTime"));
        // The changed name and grade are uploaded by updateRole and also show in the role list.
        d.setRoleName("D2");
        d.setGrade(7);
        sdk.updateRole(ctx, d);
        until(() -> "D2".equals(onServer(d).getString("roleName")));
        assertTrue(roles("u4").contains("\"roleId\":\"d\",\"roleName\":\"D2\",\"grade\":7"));
    }

    @Test
    public void deletedRolesLeaveTheServerAndTheLocalRows() throws Exception {
        GSGameRole e = role("u5", "1", "e");
        // A delete before init answers false with -615.
        sdk.deleteRole(ctx, e, back);
        assertEquals("false -615", take());
        sdk.init("app", "key");
        sdk.createRole(ctx, 0, e);
        until(() -> onServer(e) != null);
        // An empty role id answers false with -604; the real delete answers true with 1 and
        // removes both the server entry and the local row.
        sdk.deleteRole(ctx, role("u5", "1", ""), back);
        assertEquals("false -604", take());
        sdk.deleteRole(ctx, e, back);
        assertEquals("true 1", take());
        assertEquals(null, onServer(e));
        assertEquals("[]", roles("u5"));
    }

    @Test
    public void enterGameSavesAndSendsTheLoginTime() throws Exception {
        sdk.init("app", "key");
        GSGameRole f = role("u6", "1", "f"), g = role("u6", "2", "g");
        sdk.createRole(ctx, 0, f);
        sdk.createRole(ctx, 0, g);
        until(() -> onServer(f) != null && onServer(g) != null);
        // The first query is made with interval 60 set. The query after enterGame then reads local
        // rows, so its loginTime must have been saved locally by enterGame.
        sdk.setUpdateInterval(60);
        sdk.queryLastLogin(ctx, "g", "op", "og", "u6", null, back);
        take();
        sdk.enterGame(ctx, g);
        until(() -> onServer(g).getLong("loginTime") > 0);
        sdk.queryLastLogin(ctx, "g", "op", "og", "u6", null, back); // within the interval: the local rows
        // The first role listed is g, the one that entered, with the same loginTime the server
        // got.
        JSONObject last = new JSONObject(((List<?>) take()).get(0).toString());
        assertEquals("g", last.getString("roleId"));
        assertEquals(onServer(g).getLong("loginTime"), last.getLong("loginTime"));
    }
}
