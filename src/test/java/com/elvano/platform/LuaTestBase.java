/*
 * Gives each test a newly set-up game activity, with StandInServer started and the bridge's record
 * of Lua calls emptied. Tests then poll that record for results. Both polling helpers drain the
 * Robolectric main looper between checks, so work posted to the main thread runs while the test
 * waits. Both fail the test after ten seconds.
 */
package com.elvano.platform;

import android.os.Looper;

import com.elvano.example.GameActivity;
import com.elvano.server.StandInServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game's activity as the host does and reads what reaches the Lua handler. */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestBase {
    /**
     * The lifecycle controller is kept so that tests can pause and resume the same activity.
     */
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void startGame() throws Exception {
        // Started before the activity is built, so that it is running while the activity's setup
        // runs.
        StandInServer.start(RuntimeEnvironment.getApplication());
        // CALLS is locked wherever it is read or changed, as in awaitLua. Clearing it drops
        // records left by an earlier test.
        synchronized (Cocos2dxLuaJavaBridge.CALLS) {
            Cocos2dxLuaJavaBridge.CALLS.clear();
        }
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Runs the tasks that setup posted to the main looper before the test body starts.
        idle();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, on the calling thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to ten seconds for the next result of module/func to reach Lua and takes it. */
    protected static JSONObject awaitLua(String module, String func) throws Exception {
        // The deadline is in wall-clock milliseconds: 10000 ms is ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            synchronized (Cocos2dxLuaJavaBridge.CALLS) {
                // Each record is a JSON string. The first match on both moduleName and funcName
                // wins, so two results for the same pair are taken one per call.
                for (String call : Cocos2dxLuaJavaBridge.CALLS) {
                    JSONObject json = new JSONObject(call);
                    if (module.equals(json.getString("moduleName")) && func.equals(json.getString("funcName"))) {
                        // Removing an element inside the for-each loop works only because the
                        // method returns straight after.
                        Cocos2dxLuaJavaBridge.CALLS.remove(call);
                        return new JSONObject(json.getString("result"));
                    }
                }
            }
            // The short pause gives other threads time to add records before the next scan.
            Thread.sleep(10);
        }
        fail("nothing reached Lua for " + module + "/" + func + ": " + Cocos2dxLuaJavaBridge.CALLS);
        // Never reached, because fail throws, but the compiler needs a return.
        return null;
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idle, so a condition that already holds returns at
        // once. The deadline is tested only after a failed check.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
