/*
 * Plays the calls that ExampleRunner packs into the example.calls property inside one Robolectric
 * session. It starts StandInServer, builds GameActivity through its setup, then reads the property
 * in groups of three lines and routes each group by module name. The h5, analysis, appsflyer and
 * gserver modules drive the Java SDKs directly. Any other module goes through Platform, which
 * picks invoke, invokeBool, invokeInt or invokeString from the function's prefix. settle runs
 * after setup and after every call, so main-thread work and answers from background threads print
 * before the next call starts.
 */
package com.elvano.example;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.gserver.GSDeleteCallBack;
import com.elvano.gserver.GSRolesCallBack;
import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.GServerSDK;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.platform.Platform;
import com.elvano.server.AnalysisAnswers;
import com.elvano.server.StandInServer;
import com.prilevio.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The session ExampleRunner plays; not a test of its own. */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {

    @Test
    public void play() throws Exception {
        // Started on the application context before GameActivity is created and before any call in
        // the loop.
        StandInServer.start(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so Platform.onCreate and
        // the Lua handler registration in GameActivity.onCreate have run before the first call.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        settle();
        // An unset property gives one empty string, and the loop below then does nothing. Every
        // argument must be free of newlines: a newline would split it into two lines and shift
        // every later group.
        String[] calls = System.getProperty("example.calls", "").split("\n");
        // i + 2 < calls.length keeps only complete groups. With 7 lines, groups start at 0 and 3,
        // and the seventh line is ignored.
        for (int i = 0; i + 2 < calls.length; i += 3) {
            String module = calls[i], func = calls[i + 1], params = calls[i + 2];
            System.out.println("lua -> " + module + "/" + func + " " + params);
            // The four module names checked first never reach Platform, whatever the function. For
            // h5 and appsflyer the function name is not read at all.
            if (module.equals("h5")) {
                h5(game, new JSONObject(params));
            } else if (module.equals("analysis")) {
                System.out.println(func + " = " + analysis(func, new JSONObject(params)));
            } else if (module.equals("appsflyer")) {
                AppsFlyerLib.getInstance().deliverDeepLink(map(new JSONObject(params)), null);
            } else if (module.equals("gserver")) {
                System.out.println(func + " = " + gserver(func, new JSONObject(params)));
            } else if (func.startsWith("bool:")) {
                System.out.println(func + " = " + Platform.invokeBool(module, func.substring(5), params));
            } else if (func.startsWith("int:")) {
                System.out.println(func + " = " + Platform.invokeInt(module, func.substring(4), params));
            } else if (func.startsWith("string:")) {
                System.out.println(func + " = " + Platform.invokeString(module, func.substring(7), params));
            } else {
                // Without a prefix, nothing is printed here for the call itself.
                Platform.invoke(module, func, params);
            }
            // Settling after each call lets its posted work and thread answers print before the
            // next call's lua -> line.
            settle();
        }
    }

    /** The game's Java call H5SDK.open(userinfo, url, activity); prints the url the page's WebView loads. */
    private static void h5(GameActivity game, JSONObject p) throws Exception {
        // The toast count taken before open tells below whether open showed a toast instead of a
        // page.
        int toasts = ShadowToast.shownToastCount();
        H5SDK.getInstance().open(map(p.getJSONObject("userinfo")), p.getString("url"), game);
        settle();
        // The latest dialog is taken as the page that open just showed. Its WebView is found by
        // the SDK's h5sdk_webview id.
        Dialog page = ShadowDialog.getLatestDialog();
        // A rise in the toast count means open answered with a toast, and its text is printed
        // instead of a URL.
        System.out.println(ShadowToast.shownToastCount() > toasts ? "toast: " + ShadowToast.getTextOfLatestToast()
                : "h5 page loads " + shadowOf((WebView) page.findViewById(R.id.h5sdk_webview)).getLastLoadedUrl());
    }

    /** The game's Java calls of AnalysisSDK, the arguments by name in p; "wait" lets seconds pass. */
    private static Object analysis(String func, JSONObject p) throws Exception {
        AnalysisSDK sdk = AnalysisSDK.getInstance();
        Context ctx = RuntimeEnvironment.getApplication();
        Object result = null;
        // Arguments are read with opt getters, so a missing key gives false, an empty string or 0
        // rather than an error. Only reportCustomData uses getJSONObject, which throws when
        // extraMap is absent.
        switch (func) {
            case "init" -> sdk.init(ctx, p.optBoolean("isForeign"));
            case "reportEvent" -> result = sdk.reportEvent(p.optString("eventId"), p.optString("eventLabel"),
                    p.optString("description"), p.optString("stack"), p.optString("extra"));
            case "reportCustomData" -> sdk.reportCustomData(ctx, p.optString("eventId"), p.optString("eventLabel"),
                    p.optString("description"), p.optString("stack"), map(p.getJSONObject("extraMap")));
            case "startTimerReport" -> sdk.startTimerReport(p.optString("platform"));
            case "pauseTimerReport" -> sdk.pauseTimerReport();
            case "resumeTimerReport" -> sdk.resumeTimerReport();
            case "stopTimerReport" -> sdk.stopTimerReport();
            case "getDeviceInfo" -> result = sdk.getDeviceInfo(ctx);
            case "getDeviceInfo2" -> result = sdk.getDeviceInfo2(ctx);
            case "setLogEnabled" -> result = sdk.setLogEnabled(p.optBoolean("enable"));
            case "getVersion" -> result = sdk.getVersion();
            // Blocks for seconds × 1000 ms, so seconds 3 sleeps 3000 ms. A missing key gives 0 and
            // no wait.
            case "wait" -> SystemClock.sleep(p.optLong("seconds") * 1000);
            // An unknown name returns the text no such call rather than throwing, and the reports
            // below are still printed and cleared.
            default -> result = "no such call";
        }
        settle();
        // Every report recorded in AnalysisAnswers since the last call is printed, then the shared
        // list is cleared so the next call prints only its own.
        for (JSONObject report : AnalysisAnswers.REPORTS) {
            System.out.println("server took " + report);
        }
        AnalysisAnswers.REPORTS.clear();
        return result;
    }

    /** The game's Java calls of GServerSDK, the arguments by name in p; the answers are printed as they come. */
    private static Object gserver(String func, JSONObject p) throws Exception {
        GServerSDK sdk = GServerSDK.getInstance();
        Context ctx = RuntimeEnvironment.getApplication();
        String gameId = p.optString("gameId"), opId = p.optString("opId"), opGameId = p.optString("opGameId");
        JSONArray columns = p.optJSONArray("columns");
        // One GSGameRole is built from p for every call, even those that take no role. Missing
        // grades become 0.
        GSGameRole role = new GSGameRole();
        role.setGameId(gameId);
        role.setOpId(opId);
        role.setUserId(p.optString("userId"));
        role.setServerId(p.optString("serverId"));
        role.setRoleId(p.optString("roleId"));
        role.setRoleName(p.optString("roleName"));
        role.setGrade(p.optInt("grade"));
        role.setVipGrade(p.optInt("vipGrade"));
        Object result = null;
        switch (func) {
            case "init" -> result = sdk.init(p.optString("appId"), p.optString("appKey"));
            case "setUpdateInterval" -> sdk.setUpdateInterval(p.optInt("second"));
            // ANSWER is passed as the callback for the queries and for deleteRole. Its two
            // onSuccess overloads tell a page with a total apart from a plain list.
            case "queryGameServers" -> sdk.queryGameServers(ctx, gameId, opId, opGameId, p.optInt("pageNo"), p.optInt("pageSize"), ANSWER, columns);
            case "queryGameRoles" -> sdk.queryGameRoles(ctx, gameId, opId, opGameId, role.getUserId(), columns, ANSWER);
            case "queryLastLogin" -> sdk.queryLastLogin(ctx, gameId, opId, opGameId, role.getUserId(), columns, ANSWER);
            case "createRole" -> sdk.createRole(ctx, p.optLong("createTime"), role);
            case "updateRole" -> sdk.updateRole(ctx, role);
            case "deleteRole" -> sdk.deleteRole(ctx, role, ANSWER);
            case "enterGame" -> sdk.enterGame(ctx, role);
            case "getVersion" -> result = sdk.getVersion();
            default -> result = "no such call";
        }
        // Settles before returning, so callback output prints ahead of the func = result line.
        settle();
        return result;
    }

    /** Prints what comes back to a GServerSDK callback. */
    private static final Answer ANSWER = new Answer();

    /**
     * One object implements all three callback interfaces, so a single shared instance can be
     * passed to every call that takes one.
     */
    private static class Answer implements GServerCallBack, GSRolesCallBack, GSDeleteCallBack {
        public void onSuccess(int total, List<String> data) { System.out.println("servers: " + total + " " + data); }
        public void onSuccess(List<String> roles) { System.out.println("roles: " + roles); }
        public void onFailure(int code, String msg) { System.out.println("failure: " + code + " " + msg); }
        public void onComplete(boolean success, int code, String msg) { System.out.println("deleted: " + success + " " + code + " " + msg); }
    }

    /** The object's values as strings, as Platform hands Lua's params on; empty for {}. */
    private static Map<String, String> map(JSONObject o) {
        // Goes through Platform.paramsToHashMap, so values arrive as the strings Platform gives
        // Lua's params. A null result becomes an empty HashMap, so callers never get null.
        Map<String, String> map = Platform.paramsToHashMap(o.toString());
        return map != null ? map : new HashMap<String, String>();
    }

    /** Runs the main looper for a second, so that answers from other threads arrive too. */
    private static void settle() throws InterruptedException {
        // 50 rounds of idle plus a 20 ms sleep give about 1000 ms. idle runs what is queued on the
        // main looper, and the sleep gives background threads time to post their answers before
        // the next round.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
